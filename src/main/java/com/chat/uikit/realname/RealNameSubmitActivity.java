/*
 * Collects a person's real-name verification data (name, an 18-character ID number, birth date, ID
 * validity period, and front and back ID photos), checks it locally and submits it through
 * RealNameModel. Each photo goes through a fixed chain: a click handler, a storage permission
 * request, a single-image pick with format and size checks, and then an upload whose returned URL
 * is stored in frontUrl or backUrl. Per-side uploading flags and the submitting flag ignore repeat
 * taps while work is in flight. submit() validates the fields in a fixed order and calls the
 * server only when both photo URLs exist. Form text, URLs and local photo paths are kept across
 * activity recreation through the saved-instance bundle.
 */
package com.chat.uikit.realname;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import app.util.CollectionUtils;
import app.util.PermissionHelper;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;
import com.chat.base.glide.ChooseMimeType;
import com.chat.uikit.wallet.ViewAnimations;

import app.realname.RealNameModel;
import app.ui.binding.EditFormBinding;
import app.upload.ListenerRegistry;
import app.upload.UploadModel;
import app.res.ids2.StringIds2;

import model.AccountCheckResult;

import jsonconverter.ResultCallback2;

import media.AvatarLoader;
import media.MediaItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RealNameSubmitActivity extends WKBaseActivity<EditFormBinding> {

    /**
     * Weights for the first 17 ID digits. If all 17 digits are '1', the weighted sum is 100, and
     * 100 % 11 = 1, so the expected check character is at index 1 of the lookup string.
     */
    private static final int[] checkWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Set just before the server request and cleared in both of its callbacks, so repeated submit
     * taps are dropped.
     */
    private boolean submitting = false;
    /**
     * Set in uploadImage and cleared in its callbacks. requestStoragePermission and submit both
     * read these flags.
     */
    private boolean frontUploading = false;
    private boolean backUploading = false;
    /**
     * Server URLs returned by the uploads. submit refuses to run while either one is empty.
     */
    private String frontUrl;
    private String backUrl;
    /**
     * Local files, used only to redraw the thumbnails after the activity is recreated.
     */
    private String frontLocalPath;
    private String backLocalPath;
    /**
     * This formatter is shared by display, the picker's parsing and the ID birth-date check.
     * isValidIdCard turns leniency off, and that setting stays in effect for every later parse.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.US);

    private void requestStoragePermission(final boolean isFront) {
        // && binds tighter than ||, so only a tap on a side that is already uploading is dropped.
        // The other side can still start its own upload.
        if (isFront && frontUploading || !isFront && backUploading) {
            return;
        }
        String tips = String.format(getString(StringIds2.permissionTips), getString(StringIds2.photoAlbum));
        PermissionHelper.PermissionResultListener permissionResultListener = new PermissionHelper.PermissionResultListener() {
            @Override
            public void onPermissionResult(boolean isSuccess) {
                // Only a granted result opens the picker. A denial ends the flow silently.
                if (isSuccess) pickImage(isFront);
            }

            @Override
            public void onSettingsResult(boolean isSuccess) {
            }
        };
        String permission = H264ec052._se_v1("").intern();
        // On API 33 and above a single permission is requested. Older versions request three.
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionHelper.getInstance().requestPermissions(permissionResultListener, this, tips, permission);
            return;
        }
        PermissionHelper.getInstance().requestPermissions(permissionResultListener, this, tips, permission,
                H264ec052._se_v1("").intern(),
                H264ec052._se_v1("").intern());
    }

    private void showDatePicker(final TextView targetText) {
        Calendar calendar = Calendar.getInstance();
        // If the field is empty or cannot be parsed, the dialog opens at today's date.
        try {
            String text = targetText.getText().toString().trim();
            if (!text.isEmpty()) {
                calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(text));
            }
        } catch (Exception ignored) {
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                onDateSet(targetText, view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void pickImage(final boolean isFront) {
        AvatarLoader.getInstance().chooseImages(this, 1, true, ChooseMimeType.img, false, false, new AvatarLoader.ImagePickCallback() {
            @Override
            public void onResult(List<MediaItem> list) {
                // A cancelled or empty selection leaves the state unchanged. Only the first item
                // of the list is used.
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                String path = list.get(0).path;
                if (TextUtils.isEmpty(path)) {
                    showToast(getString(StringIds2.fileNotFound));
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    showToast(getString(StringIds2.fileNotFound));
                    return;
                }
                String ext = getFileExtension(path);
                // getFileExtension lowercases its result, so "A.JPG" and "a.jpg" pass or fail
                // these three checks in the same way.
                if (!H264ec052._se_v1("").intern().equals(ext)
                        && !H264ec052._se_v1("").intern().equals(ext)
                        && !H264ec052._se_v1("").intern().equals(ext)) {
                    showToast(getString(StringIds2.unsupportedImageFormat));
                    return;
                }
                // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. A file of exactly that size is
                // accepted.
                long maxSize = 10L * 1024 * 1024;
                if (file.length() > maxSize) {
                    showToast(getString(StringIds2.imageTooLarge));
                    return;
                }
                uploadImage(isFront, path, ext);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns the text after the last dot, in lowercase. "/x/card.PNG" gives "png", while
     * "/x/card." and a path with no dot both give "", which then fails the format check.
     */
    private String getFileExtension(String path) {
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex < 0 || dotIndex == path.length() - 1) {
            return "";
        }
        return path.substring(dotIndex + 1).toLowerCase(Locale.US);
    }

    private void uploadImage(final boolean isFront, final String filePath, final String ext) {
        final String uid = AccountManager.getInstance().getUid();
        String side = isFront ? H264ec052._se_v1("").intern()
                : H264ec052._se_v1("").intern();
        // The timestamp gives each attempt its own key. The same string serves as the
        // progress-listener key and as the upload key, so progress events reach this attempt's
        // label.
        final String path = ApiConfig.uploadPrefix
                + H264ec052._se_v1("").intern() + uid + H264ec052._se_v1("").intern() + side
                + H264ec052._se_v1("").intern() + System.currentTimeMillis()
                + H264ec052._se_v1("").intern() + ext;
        // The flag is raised before the upload starts, so another tap on the same side is ignored
        // until a callback clears it.
        if (isFront) {
            frontUploading = true;
        } else {
            backUploading = true;
        }
        // The front side reports progress in hintText and the back side in labelText. Each label
        // is hidden again in both callbacks.
        TextView destText = isFront ? wkVBinding.hintText : wkVBinding.labelText;
        destText.setVisibility(View.VISIBLE);
        destText.setText(getString(StringIds2.uploadProgress, 0));
        ListenerRegistry.Companion.getInstance().register(path, new ListenerRegistry.DownloadListener() {
            @Override
            public void onError(Object model, String message) {
            }

            @Override
            public void onProgress(Object model, int progress) {
                destText.setText(getString(StringIds2.uploadProgress, progress));
            }

            @Override
            public void onSuccess(Object model, String message) {
            }
        });
        UploadModel.getInstance().uploadFile(path, filePath, path, new UploadModel.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // The listener is unregistered before the destroyed check, so it never outlives
                // the upload.
                ListenerRegistry.Companion.getInstance().unregister(path);
                // Glide.with throws for a destroyed activity, so the UI updates are skipped once
                // the screen is gone.
                if (isDestroyed()) return;
                if (isFront) {
                    frontUploading = false;
                    frontUrl = url;
                    frontLocalPath = filePath;
                    Glide.with(RealNameSubmitActivity.this).load(new File(filePath)).into(wkVBinding.arrowImage);
                    wkVBinding.subtitleText.setText(StringIds2.uploadedHint);
                } else {
                    backUploading = false;
                    backUrl = url;
                    backLocalPath = filePath;
                    Glide.with(RealNameSubmitActivity.this).load(new File(filePath)).into(wkVBinding.iconImage);
                    wkVBinding.titleText.setText(StringIds2.uploadedHint);
                }
                destText.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // On failure the side's earlier URL, if any, is kept, so an earlier successful
                // upload still counts for submit.
                ListenerRegistry.Companion.getInstance().unregister(path);
                if (isFront) {
                    frontUploading = false;
                } else {
                    backUploading = false;
                }
                destText.setVisibility(View.GONE);
                showToast(getString(StringIds2.uploadFailed));
            }
        });
    }

    // Closes the screen when the verification has already been done or is pending
    private void checkVerifyStatus() {
        RealNameModel.getInstance().fetchStatus(new ResultCallback2<AccountCheckResult>() {
            @Override
            public void onSuccess(AccountCheckResult result) {
                // A null result, any other status or onFail leaves the screen open for input.
                if (result != null) {
                    if (result.isApproved()) {
                        showToast(getString(StringIds2.realNameVerified));
                        finish();
                    } else if (result.isUnderReview()) {
                        showToast(getString(StringIds2.realNameReviewing));
                        finish();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    // 18 characters: 17 digits, a weighted check character, and a valid birth date inside
    private boolean isValidIdCard(String idCard) {
        String separator = H264ec052._se_v1("").intern();
        // The caller must pass a normalized, uppercase value. A lowercase 'x' check character
        // fails the check.
        if (idCard == null || idCard.length() != 18) return false;
        for (int i = 0; i < 17; i++) {
            char ch = idCard.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        char last = idCard.charAt(17);
        if ((last < '0' || last > '9') && last != 'X') {
            return false;
        }
        int totalWeight = 0;
        for (int i = 0; i < 17; i++) {
            totalWeight += (idCard.charAt(i) - '0') * checkWeights[i];
        }
        // mod falls in 0..10 and picks the expected character from an 11-character lookup string.
        int mod = totalWeight % 11;
        char correct = H264ec052._se_v1("").intern().charAt(mod);
        if (correct != last) {
            return false;
        }
        try {
            // With leniency off, an impossible date such as month 13 or day 32 throws and is
            // rejected instead of rolling over.
            dateFormat.setLenient(false);
            // Characters 6–13 are split 4+2+2 and rejoined with the separator, so they parse in
            // the same format the date fields use.
            dateFormat.parse(idCard.substring(6, 10) + separator + idCard.substring(10, 12) + separator + idCard.substring(12, 14));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void onBirthDateClick(View v) {
        showDatePicker(wkVBinding.valueText);
    }

    private void onValidStartClick(View v) {
        showDatePicker(wkVBinding.footnoteText);
    }

    private void onValidEndClick(View v) {
        showDatePicker(wkVBinding.statusText);
    }

    /**
     * When the box is checked, bottomLayout is hidden and submit skips every expiry-date rule.
     */
    private void onLongTermChanged(CompoundButton buttonView, boolean isChecked) {
        wkVBinding.bottomLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    private void onFrontImageClick(View v) {
        requestStoragePermission(true);
    }

    private void onBackImageClick(View v) {
        requestStoragePermission(false);
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void onDateSet(TextView targetText, DatePicker view, int year, int month, int dayOfMonth) {
        Calendar selected = Calendar.getInstance();
        // DatePicker reports months from 0, the same as Calendar, so the month is passed on
        // unchanged.
        selected.set(year, month, dayOfMonth);
        targetText.setText(dateFormat.format(selected.getTime()));
    }

    private String normalizeIdNumber(String value) {
        // Trims the value, uppercases it and removes every occurrence of the separator string. A
        // null value becomes "", which the emptiness check then rejects.
        return value == null ? "" : value.trim().toUpperCase(Locale.US).replace(H264ec052._se_v1("").intern(), "");
    }

    private void submit() {
        // Submit is ignored while a submit or either photo upload is still in progress.
        if (submitting || frontUploading || backUploading) {
            return;
        }

        String name = wkVBinding.secondInput.getText().toString().trim();
        String idNumber = normalizeIdNumber(wkVBinding.inputField.getText().toString());
        String birthDate = wkVBinding.valueText.getText().toString().trim();
        String issueDate = wkVBinding.footnoteText.getText().toString().trim();
        String expireDate = wkVBinding.statusText.getText().toString().trim();
        boolean longTerm = wkVBinding.checkBox.isChecked();
        // Counts code points rather than chars, so a character outside the Basic Multilingual
        // Plane counts as 1, not 2, toward the 2–64 limit.
        int nameLength = name.codePointCount(0, name.length());
        // !longTerm && expireDate.isEmpty() forms one group, so an empty expiry date counts as
        // missing only when long-term is unchecked.
        if (name.isEmpty() || birthDate.isEmpty() || idNumber.isEmpty() || issueDate.isEmpty() || !longTerm && expireDate.isEmpty() || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            showToast(getString(StringIds2.incompleteInfo));
            return;
        }

        if (nameLength < 2 || nameLength > 64) {
            showToast(getString(StringIds2.invalidNameLength));
            return;
        }
        if (!isValidIdCard(idNumber)) {
            showToast(getString(StringIds2.invalidIdNumber));
            return;
        }
        String separator = H264ec052._se_v1("").intern();
        // The ID has already been validated at this point, so these substrings exist. Digits
        // "19900101" at positions 6–13 become "1990", "01" and "01" joined by the separator, and
        // the birth-date field must equal that string exactly.
        String expectBirth = idNumber.substring(6, 10) + separator + idNumber.substring(10, 12) + separator + idNumber.substring(12, 14);
        if (!birthDate.equals(expectBirth)) {
            showToast(getString(StringIds2.birthDateMismatch));
            return;
        }

        Calendar today = Calendar.getInstance();
        String todayStr = dateFormat.format(today.getTime());
        // Dates are compared as strings. This gives the correct order only while the format puts
        // the year first and uses fixed-width fields.
        if (birthDate.compareTo(todayStr) > 0) {
            showToast(getString(StringIds2.birthDateInFuture));
            return;
        }

        if (!longTerm) {
            // An issue date equal to the expiry date is rejected. An expiry date equal to today
            // still passes the next check, because only a value less than today fails.
            if (issueDate.compareTo(expireDate) >= 0) {
                showToast(getString(StringIds2.invalidValidPeriod));
                return;
            }
            if (expireDate.compareTo(todayStr) < 0) {
                showToast(getString(StringIds2.idCardExpired));
                return;
            }
        }

        // The button is disabled and dimmed before the request, so the form cannot be sent twice.
        submitting = true;
        wkVBinding.actionButton.setEnabled(false);
        wkVBinding.actionButton.setAlpha(0.45f);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);

        RealNameModel.getInstance().submitRealName(
                name, idNumber, birthDate, issueDate, expireDate, longTerm,
                frontUrl, backUrl,
                new ResultCallback2<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Alpha is not restored here because the screen finishes right after.
                        submitting = false;
                        wkVBinding.actionButton.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(getString(StringIds2.submitSuccess));
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Every change made before the request is undone, so the user can correct
                        // the data and try again.
                        submitting = false;
                        wkVBinding.actionButton.setEnabled(true);
                        wkVBinding.actionButton.setAlpha(1f);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(msg);
                    }
                });
    }

    @Override
    protected EditFormBinding getViewBinding() {
        return EditFormBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringIds2.realNameTitle);
    }

    @Override
    protected void initView() {
        // Defaults: the birth date gets a fixed string, the issue date gets today and the expiry
        // gets today plus 10 years.
        Calendar today = Calendar.getInstance();
        wkVBinding.valueText.setText(H264ec052._se_v1("").intern());
        wkVBinding.footnoteText.setText(dateFormat.format(today.getTime()));
        Calendar future = Calendar.getInstance();
        future.add(Calendar.YEAR, 10);
        wkVBinding.statusText.setText(dateFormat.format(future.getTime()));

        wkVBinding.valueText.setOnClickListener(this::onBirthDateClick);
        wkVBinding.footnoteText.setOnClickListener(this::onValidStartClick);
        wkVBinding.statusText.setOnClickListener(this::onValidEndClick);
        wkVBinding.checkBox.setOnCheckedChangeListener(this::onLongTermChanged);
        wkVBinding.arrowImage.setOnClickListener(this::onFrontImageClick);
        wkVBinding.iconImage.setOnClickListener(this::onBackImageClick);
        ViewAnimations.addPressScale(wkVBinding.actionButton);
        wkVBinding.actionButton.setOnClickListener(this::onSubmitClick);
        ViewAnimations.fadeSlideIn(wkVBinding.rowLayout);
        ViewAnimations.fadeSlideIn(wkVBinding.footerLayout);

        // The status check runs after setup. An approved or pending account closes the screen when
        // the check returns.
        checkVerifyStatus();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Every key read here must match the key written in onSaveInstanceState. Missing keys fall
        // back to the defaults given.
        wkVBinding.secondInput.setText(savedInstanceState.getString(H264ec052._se_v1("").intern(), ""));
        wkVBinding.inputField.setText(savedInstanceState.getString(H264ec052._se_v1("").intern(), ""));
        wkVBinding.valueText.setText(savedInstanceState.getString(H264ec052._se_v1("").intern(),
                H264ec052._se_v1("").intern()));
        wkVBinding.footnoteText.setText(savedInstanceState.getString(H264ec052._se_v1("").intern(), ""));
        wkVBinding.statusText.setText(savedInstanceState.getString(H264ec052._se_v1("").intern(), ""));
        wkVBinding.checkBox.setChecked(savedInstanceState.getBoolean(H264ec052._se_v1("").intern(), false));
        // The uploading flags are not saved, so a recreated instance starts with both of them
        // false.
        frontUrl = savedInstanceState.getString(H264ec052._se_v1("").intern());
        backUrl = savedInstanceState.getString(H264ec052._se_v1("").intern());
        frontLocalPath = savedInstanceState.getString(H264ec052._se_v1("").intern());
        backLocalPath = savedInstanceState.getString(H264ec052._se_v1("").intern());
        // The thumbnails are reloaded from the saved local files, because the URLs alone do not
        // redraw them.
        if (!TextUtils.isEmpty(frontLocalPath)) {
            Glide.with(this).load(new File(frontLocalPath)).into(wkVBinding.arrowImage);
            wkVBinding.subtitleText.setText(StringIds2.uploadedHint);
        }
        if (!TextUtils.isEmpty(backLocalPath)) {
            Glide.with(this).load(new File(backLocalPath)).into(wkVBinding.iconImage);
            wkVBinding.titleText.setText(StringIds2.uploadedHint);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String name = wkVBinding.secondInput.getText().toString();
        // The ID text is saved raw. Normalization happens only in submit.
        outState.putString(H264ec052._se_v1("").intern(), name);
        String idNumber = wkVBinding.inputField.getText().toString();
        outState.putString(H264ec052._se_v1("").intern(), idNumber);
        String birthDate = wkVBinding.valueText.getText().toString();
        outState.putString(H264ec052._se_v1("").intern(), birthDate);
        String issueDate = wkVBinding.footnoteText.getText().toString();
        outState.putString(H264ec052._se_v1("").intern(), issueDate);
        String expireDate = wkVBinding.statusText.getText().toString();
        outState.putString(H264ec052._se_v1("").intern(), expireDate);
        boolean longTerm = wkVBinding.checkBox.isChecked();
        outState.putBoolean(H264ec052._se_v1("").intern(), longTerm);
        outState.putString(H264ec052._se_v1("").intern(), frontUrl);
        outState.putString(H264ec052._se_v1("").intern(), backUrl);
        outState.putString(H264ec052._se_v1("").intern(), frontLocalPath);
        outState.putString(H264ec052._se_v1("").intern(), backLocalPath);
    }
}
