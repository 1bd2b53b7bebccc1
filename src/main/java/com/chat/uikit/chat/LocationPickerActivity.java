/*
 * Lets the user pick a geographic point and returns it to the caller as an activity result. A
 * point can come from four routes: the device's last-known or live location, a tap reported by the
 * map page through a JavaScript bridge, coordinates typed and confirmed, or an address search over
 * HTTP whose results appear as tappable rows. Each route fills the latitude and longitude inputs
 * and moves the map. A background reverse-geocode then fills the address input, but only if the
 * inputs still hold the queried point. Map moves requested before the page finishes loading are
 * held and replayed on load, and the title bar's right action validates the inputs and finishes
 * with latitude, longitude and a name.
 */
package com.chat.uikit.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.StringIds2;
import app.ui.binding.ProfileEditBinding;
import app.util.PermissionHelper;
import app.util.ToastUtils;

import com.chat.base.base.WKBaseActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图选点页。
 */
public class LocationPickerActivity extends WKBaseActivity<ProfileEditBinding> {

    /**
     * Bound to the main looper. Geocoding and HTTP threads post their results here, and the
     * location timeout is scheduled here, so every view update runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client is shared by every search request.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Set once onPageFinished fires. Until then updateMapView stores the point instead of running
     * script on a page that is not ready.
     */
    private boolean pageLoaded = false;
    /**
     * Holds only the latest point requested before load, because a later request overwrites an
     * earlier one. It is replayed once and then cleared.
     */
    private double[] pendingCoords = null;

    /**
     * Prevents a second listener from being registered while one is active, and makes
     * stopLocationUpdates a no-op when nothing is running.
     */
    private boolean locating = false;
    private LocationListener locationListener;
    private Runnable timeoutRunnable;

    /**
     * Used by device fixes and map taps. Formatting with Locale.US keeps any decimal separator a
     * dot, so Double.parseDouble in readInputCoords and applyAddress can read the text back. It
     * then moves the map and starts geocoding for the same point.
     */
    private void showCoordinates(double lat, double lng) {
        wkVBinding.emailInput.setText(String.format(Locale.US, StringDecoder.decode("").intern(), lat));
        wkVBinding.phoneInput.setText(String.format(Locale.US, StringDecoder.decode("").intern(), lng));
        wkVBinding.labelText.setText(StringDecoder.decode("").intern());
        updateMapView(lat, lng);
        reverseGeocodeAsync(lat, lng);
    }

    private String getMapHtml() {
        return    StringDecoder.decode("").intern();
    }

    // ==================== 地图 WebView ====================

    private void setupWebView() {
        WebView webView = wkVBinding.webView;
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode("").intern());

        // 按下或拖动时禁止父布局拦截触摸事件，便于操作地图
        webView.setOnTouchListener((v, event) -> {
            // Returning false lets the WebView still handle the touch itself after the parent is
            // told not to intercept.
            if (event.getAction() == MotionEvent.ACTION_DOWN ||
                    event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // Replays the one point stored while the page was loading, so a location fix that
                // arrived early still reaches the map.
                if (pendingCoords != null) {
                    updateMapView(pendingCoords[0], pendingCoords[1]);
                    pendingCoords = null;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // When this page finishes loading, onPageFinished above is triggered and sets pageLoaded.
        webView.loadDataWithBaseURL(StringDecoder.decode("").intern(), getMapHtml(), StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), null);
    }

    private void onLocateClick(View v) {
        // Also restarts location after a denial or timeout. If updates are already running,
        // startLocationUpdates still shows the last-known fix but registers no second listener.
        requestLocationPermission();
    }

    private void onConfirmClick(View v) {
        // A null result covers unparsable text and out-of-range values. For example, a latitude of
        // 91 shows the invalid-coordinates toast and changes nothing.
        double[] coords = readInputCoords();
        if (coords == null) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.invalidCoordinates));
            return;
        }
        // The inputs already hold this point, so unlike showCoordinates they are not rewritten,
        // and the status label is left unchanged.
        updateMapView(coords[0], coords[1]);
        reverseGeocodeAsync(coords[0], coords[1]);
    }

    private void onSearchClick(View v) {
        // Trimmed first, so a keyword made only of whitespace counts as empty.
        String address = wkVBinding.remarkInput.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.searchKeywordEmpty));
            return;
        }
        searchAddress(address);
    }

    // 仅当输入框中的坐标仍与查询坐标一致时才回填地址
    private void applyAddress(double qLat, double qLng, String address) {
        // The tolerance is 1e-6 degrees. If the query was for 31.2304 and the user has since typed
        // 31.2305, the difference of 1e-4 drops the address, so a stale address never attaches to
        // a new point. Unparsable inputs also drop it.
        double[] current = readInputCoords();
        if (current != null
                && Math.abs(current[0] - qLat) < 1e-6
                && Math.abs(current[1] - qLng) < 1e-6) {
            wkVBinding.nameInput.setText(address);
        }
    }

    private void onLocationTimeout() {
        // The unavailable message appears only if the latitude input is still empty. A last-known
        // fix already shown keeps its label.
        stopLocationUpdates();
        if (TextUtils.isEmpty(wkVBinding.emailInput.getText().toString().trim())) {
            wkVBinding.labelText.setText(StringIds2.locationUnavailable);
        }
    }

    // ==================== 辅助方法 ====================

    private void updateMapView(double lat, double lng) {
        // Before the page loads, the point is stored for replay in onPageFinished instead of being
        // sent.
        if (!pageLoaded) {
            pendingCoords = new double[]{lat, lng};
            return;
        }
        String js = String.format(Locale.US, "", lat, lng);
        wkVBinding.webView.evaluateJavascript(js, null);
    }

    private double[] readInputCoords() {
        try {
            // Any parse failure, including empty text, falls to the catch and returns null. The
            // range bounds are inclusive, so 90 and -180 are accepted.
            double lat = Double.parseDouble(wkVBinding.emailInput.getText().toString().trim());
            double lng = Double.parseDouble(wkVBinding.phoneInput.getText().toString().trim());
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return null;
            return new double[]{lat, lng};
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void initView() {
        // The WebView is set up before locating, so an early fix finds pageLoaded false and is
        // queued rather than lost.
        setupWebView();
        requestLocationPermission();
    }

    @Override
    protected void initListener() {
        // titleText starts locating, submitText applies the typed coordinates, and footerText runs
        // the address search.
        wkVBinding.titleText.setOnClickListener(v -> onLocateClick(v));
        wkVBinding.submitText.setOnClickListener(v -> onConfirmClick(v));
        wkVBinding.footerText.setOnClickListener(v -> onSearchClick(v));
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringIds2.pickLocationTitle);
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped first, so the listener and timeout cannot touch views after
        // teardown. The WebView is detached from its parent before destroy().
        stopLocationUpdates();
        try {
            if (wkVBinding.webView != null) {
                wkVBinding.webView.stopLoading();
                ViewGroup parent = (ViewGroup) wkVBinding.webView.getParent();
                if (parent != null) parent.removeView(wkVBinding.webView);
                wkVBinding.webView.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    private void reverseGeocode(double lat, double lng) {
        String address = null;
        try {
            // Geocoder lookups block, so this method runs on the thread from reverseGeocodeAsync.
            // A failure, no result or an empty first address line leaves address null, nothing is
            // posted, and the address input keeps its content.
            android.location.Geocoder geocoder = new android.location.Geocoder(this, Locale.getDefault());
            List<android.location.Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                if (!TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                    address = addresses.get(0).getAddressLine(0);
                }
            }
        } catch (Exception ignored) {
        }
        final String finalAddress = address;
        if (finalAddress != null) {
            // Views are touched only from the main thread, and applyAddress rechecks that the
            // point still matches.
            mainHandler.post(() -> applyAddress(lat, lng, finalAddress));
        }
    }

    @Override
    protected void rightLayoutClick() {
        // Validates independently of readInputCoords, with the same inclusive ranges. A parse
        // failure and an out-of-range value show the same toast.
        String latStr = wkVBinding.emailInput.getText().toString().trim();
        String lngStr = wkVBinding.phoneInput.getText().toString().trim();
        String address = wkVBinding.nameInput.getText().toString().trim();

        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(latStr);
            longitude = Double.parseDouble(lngStr);
        } catch (NumberFormatException e) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.invalidCoordinates));
            return;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.invalidCoordinates));
            return;
        }
        // When no address was filled, the name is built from both coordinates with Locale.US.
        String locationName = TextUtils.isEmpty(address)
                ? String.format(Locale.US, StringDecoder.decode("").intern(), latitude, longitude)
                : address;
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode("").intern(), latitude);
        data.putExtra(StringDecoder.decode("").intern(), longitude);
        data.putExtra(StringDecoder.decode("").intern(), locationName);
        // The caller receives RESULT_OK with latitude, longitude and name under three decoded
        // extra keys, and the page closes.
        setResult(RESULT_OK, data);
        finish();
    }

    private void requestLocationPermission() {
        // If permission is granted, updates start; if denied, only the status label changes. The
        // settings-screen result is ignored.
        PermissionHelper.getInstance().requestPermissions(new PermissionHelper.PermissionResultListener() {
            @Override
            public void onPermissionResult(boolean isGranted) {
                if (isGranted) {
                    startLocationUpdates();
                } else {
                    wkVBinding.labelText.setText(StringIds2.locationPermissionDenied);
                }
            }

            @Override
            public void onSettingsResult(boolean isGranted) {
            }
        }, this, getString(StringIds2.locationPermissionRationale), StringDecoder.decode("").intern());
    }

    /**
     * Exposed to page scripts by setupWebView, so the map can report a tapped point.
     */
    private class JsBridge {
        @JavascriptInterface
        public void onLocationPicked(double lat, double lng) {
            // Bridge methods are called off the UI thread, so the view work is moved onto it.
            runOnUiThread(() -> showCoordinates(lat, lng));
        }
    }

    @Override
    protected ProfileEditBinding getViewBinding() {
        return ProfileEditBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(StringIds2.confirm);
    }

    private void reverseGeocodeAsync(double lat, double lng) {
        // Each call starts its own thread with no cancellation, so replies may arrive out of
        // order. applyAddress discards any reply whose point no longer matches the inputs.
        new Thread(() -> reverseGeocode(lat, lng)).start();
    }

    private void searchAddress(String address) {
        // Disabled to block overlapping searches. Each outcome re-enables it: network failure,
        // response, or an exception while building the request.
        wkVBinding.footerText.setEnabled(false);
        try {
            String encoded = URLEncoder.encode(address, StringDecoder.decode("").intern());
            String url = StringDecoder.decode("").intern() + encoded;
            Request request = new Request.Builder()
                    .url(url)
                    .header(StringDecoder.decode("").intern(), StringDecoder.decode("").intern())
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(() -> onSearchFailed());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and the response closed on the OkHttp thread. Only the
                    // string is handed to the main thread for parsing.
                    String body = response.body() != null ? response.body().string() : "";
                    response.close();
                    mainHandler.post(() -> showResults(body));
                }

                private void onSearchFailed() {
                    wkVBinding.footerText.setEnabled(true);
                    ToastUtils.getInstance().showErrorToast(getString(StringIds2.searchFailed));
                }

                private void showResults(String body) {
                    wkVBinding.footerText.setEnabled(true);
                    // Old rows are cleared before parsing, so a failed parse leaves an empty list
                    // with an error toast.
                    wkVBinding.submitLayout.removeAllViews();
                    try {
                        // Expects a top-level JSON array of objects. Missing coordinates default
                        // to 0 and unnamed entries are skipped. If every entry is skipped, no row
                        // and no toast appear.
                        JSONArray arr = new JSONArray(body);
                        if (arr.length() == 0) {
                            ToastUtils.getInstance().showErrorToast(getString(StringIds2.searchNoResults));
                            return;
                        }
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = arr.getJSONObject(i);
                            String name = item.optString(StringDecoder.decode("").intern());
                            double lat = item.optDouble(StringDecoder.decode("").intern(), 0);
                            double lon = item.optDouble(StringDecoder.decode("").intern(), 0);
                            if (TextUtils.isEmpty(name)) continue;
                            android.widget.TextView tv = new android.widget.TextView(LocationPickerActivity.this);
                            tv.setText(name);
                            tv.setTextSize(14);
                            tv.setPadding(0, 16, 0, 16);
                            // Each row's listener captures its own name and coordinates.
                            tv.setOnClickListener(v -> showResult(name, lat, lon, v));
                            wkVBinding.submitLayout.addView(tv);
                        }
                    } catch (Exception e) {
                        ToastUtils.getInstance().showErrorToast(getString(StringIds2.searchFailed));
                    }
                }

                // Does not start reverse geocoding, so the search result's name stays in the
                // address input. The result rows are cleared after the choice.
                private void showResult(String name, double lat, double lon, View v) {
                    wkVBinding.nameInput.setText(name);
                    wkVBinding.emailInput.setText(String.format(Locale.US, StringDecoder.decode("").intern(), lat));
                    wkVBinding.phoneInput.setText(String.format(Locale.US, StringDecoder.decode("").intern(), lon));
                    updateMapView(lat, lon);
                    wkVBinding.submitLayout.removeAllViews();
                }
            });
        } catch (Exception e) {
            // Catches failures while encoding the keyword or building the request, before any call
            // is made.
            wkVBinding.footerText.setEnabled(true);
            ToastUtils.getInstance().showErrorToast(getString(StringIds2.searchFailed));
        }
    }

    // ==================== 定位 ====================

    private void startLocationUpdates() {
        // Checked again because this method runs after the helper's callback. Calling the location
        // APIs without the grant would throw.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("").intern()) != PackageManager.PERMISSION_GRANTED) {
            wkVBinding.labelText.setText(StringIds2.locationPermissionDenied);
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(StringDecoder.decode("").intern());
        if (lm == null) {
            wkVBinding.labelText.setText(StringIds2.locationUnavailable);
            return;
        }

        wkVBinding.labelText.setText(StringIds2.locatingHint);

        // Reads the cached fix from both providers and keeps the newer one by getTime(). An
        // exception from one provider is skipped without losing the other.
        String[] providers = {StringDecoder.decode("").intern(), StringDecoder.decode("").intern()};
        Location bestEffort = null;
        for (String p : providers) {
            try {
                Location loc = lm.getLastKnownLocation(p);
                if (loc != null && (bestEffort == null || loc.getTime() > bestEffort.getTime())) {
                    bestEffort = loc;
                }
            } catch (Exception ignored) {
            }
        }
        // The cached fix is shown at once, before any live fix arrives.
        if (bestEffort != null) {
            showCoordinates(bestEffort.getLatitude(), bestEffort.getLongitude());
        }

        if (locating) return;
        locating = true;

        // The first live fix from either provider is shown and then stops all updates and the
        // timeout, so at most one live fix is applied.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                showCoordinates(location.getLatitude(), location.getLongitude());
                stopLocationUpdates();
            }
        };

        try {
            // A minimum time and distance of 0 deliver the first available fix. Each registration
            // has its own try block, so a failing provider does not block the other.
            lm.requestLocationUpdates(StringDecoder.decode("").intern(), 0, 0, locationListener);
        } catch (Exception ignored) {
        }
        try {
            lm.requestLocationUpdates(StringDecoder.decode("").intern(), 0, 0, locationListener);
        } catch (Exception ignored) {
        }

        timeoutRunnable = () -> onLocationTimeout();
        // If no live fix arrives within 10 seconds, onLocationTimeout stops the updates. The same
        // runnable reference is kept so stopLocationUpdates can cancel it.
        mainHandler.postDelayed(timeoutRunnable, 10_000);
    }

    private void stopLocationUpdates() {
        // This guard makes repeated calls harmless, for example from the listener, the timeout and
        // onDestroy in turn.
        if (!locating) return;
        locating = false;
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        try {
            LocationManager lm =
                (LocationManager) getSystemService(StringDecoder.decode("").intern());
            if (lm != null && locationListener != null) {
                lm.removeUpdates(locationListener);
            }
        } catch (Exception ignored) {
        }
        // Cleared so the next startLocationUpdates call creates a fresh listener.
        locationListener = null;
    }
}
