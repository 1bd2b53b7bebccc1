package app.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.util.ToastUtils;

public abstract class PowerWhitelistHelper {

    private static void addNewTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    private static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? StringDecoder._se_v1("").intern() : manufacturer;
    }

    public static View createPromptView(Context context) {
        Context appContext = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding16 = toPixels(context, 16);
        int padding8 = toPixels(context, 8);
        layout.setPadding(padding16, padding8, padding16, padding8);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layout.setLayoutParams(containerParams);

        TextView titleTextView = new TextView(context);
        titleTextView.setText(StringDecoder._se_v1("").intern());
        titleTextView.setTextSize(16);
        layout.addView(titleTextView);

        TextView messageTextView = new TextView(context);
        messageTextView.setText(StringDecoder._se_v1("").intern());
        messageTextView.setTextSize(13);
        messageTextView.setPadding(0, toPixels(context, 4), 0, padding8);
        layout.addView(messageTextView);

        Button batteryOptimizationButton = new Button(context);
        batteryOptimizationButton.setText(isBatteryOptimizationIgnored(appContext)
                ? StringDecoder._se_v1("").intern()
                : StringDecoder._se_v1("").intern());

        int bgRes = IconRes.iconResId;

        batteryOptimizationButton.setBackgroundResource(bgRes);
        batteryOptimizationButton.setTextColor(Color.WHITE);
        batteryOptimizationButton.setTextSize(15);
        batteryOptimizationButton.setTypeface(null, android.graphics.Typeface.BOLD);
        batteryOptimizationButton.setAllCaps(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                toPixels(context, 48)
        );

        batteryOptimizationButton.setLayoutParams(buttonParams);
        batteryOptimizationButton.setOnClickListener(v -> {
            requestBatteryOptimizationExemption(context);
            batteryOptimizationButton.setText(isBatteryOptimizationIgnored(appContext)
                    ? StringDecoder._se_v1("").intern()
                    : StringDecoder._se_v1("").intern());
        });

        layout.addView(batteryOptimizationButton);

        // 一个按钮用于跳转到自启动管理设置页面
        Button autoStartButton = new Button(context);
        autoStartButton.setText(StringDecoder._se_v1("").intern() + getManufacturer()
                + StringDecoder._se_v1("").intern());
        autoStartButton.setBackgroundResource(bgRes);
        autoStartButton.setTextColor(Color.WHITE);
        autoStartButton.setTextSize(15);
        autoStartButton.setTypeface(null, android.graphics.Typeface.BOLD);
        autoStartButton.setAllCaps(false);
        autoStartButton.setOnClickListener(v -> {
            if (!openAutoStartSettings(context)) {
                ToastUtils.getInstance().showErrorToast(StringDecoder._se_v1("").intern());
            }
        });
        LinearLayout.LayoutParams autoStartButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                toPixels(context, 48)
        );
        autoStartButtonParams.topMargin = toPixels(context, 8);
        layout.addView(autoStartButton, autoStartButtonParams);
        return layout;
    }

    private static int toPixels(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 检查应用是否已加入电池优化白名单。
     *
     * @param context 应用上下文。
     * @return 如果应用已加入白名单 (不受电池优化限制)，返回 {@code true}；否则返回 {@code false}。
     * 如果发生异常，也返回 {@code false}。
     */
    public static boolean isBatteryOptimizationIgnored(Context context) {

        try {
            // 获取系统电源服务
            PowerManager pm = (PowerManager) context.getSystemService(StringDecoder._se_v1("").intern());
            if (pm == null) return false;
            // 检查应用是否在忽略电池优化列表中
            return pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Exception ignored) {
            // 发生异常时，保守地认为未加入白名单
        }
        return false;
    }

    /**
     * 打开应用详情设置页面。
     * 此方法是所有其他跳转方法的后备方案。
     *
     * @param context 应用上下文。
     */
    public static void openAppDetailsSettings(Context context) {
        try {
            Intent intent = new Intent(StringDecoder._se_v1("").intern());
            intent.setData(Uri.parse(StringDecoder._se_v1("").intern() + context.getPackageName()));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
        } catch (Exception ex) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), ex); // 记录启动应用详情失败的异常
        }
    }

    /**
     * 尝试跳转到厂商特定的自启动管理设置页面。
     * 如果找不到特定厂商的页面，则会打开应用详情设置页面作为后备。
     *
     * @param context 应用上下文。
     * @return 如果成功启动了一个特定厂商的自启动页面，返回 {@code true}；
     * 如果未找到特定页面并导航到了通用应用详情页，则返回 {@code false}。
     */
    public static boolean openAutoStartSettings(Context context) {
        String manufacturer = Build.MANUFACTURER;
        manufacturer = (manufacturer == null) ? "" : manufacturer.toLowerCase();

        String[][] candidates;
        if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            candidates = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            candidates = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            candidates = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern()) || manufacturer.contains(StringDecoder._se_v1("").intern())) {
            candidates = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else if (manufacturer.contains(StringDecoder._se_v1("").intern())) {
            candidates = new String[][]{
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()}
            };
        } else {
            // 默认或未知厂商的候选列表 (目前为空，将直接使用后备方案)
            candidates = new String[][]{};
        }

        // 遍历所有候选组件，尝试启动
        for (String[] item : candidates) {
            if (tryStartComponent(context, item[0], item[1])) return true;
        }

        openAppDetailsSettings(context);
        return false;
    }

    /**
     * 请求将应用加入电池优化白名单。
     * 会先检查应用是否已加入白名单，如果已加入则提示用户，否则尝试打开系统设置。
     *
     * @param context 应用上下文。
     */
    public static void requestBatteryOptimizationExemption(Context context) {
        try {
            if (isBatteryOptimizationIgnored(context)) {
                ToastUtils.getInstance().showErrorToast(StringDecoder._se_v1("").intern());
                return;
            }

            Intent intent = new Intent(StringDecoder._se_v1("").intern());
            intent.setData(Uri.parse(StringDecoder._se_v1("").intern() + context.getPackageName()));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);

        } catch (Exception ex) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), ex);
            openAppDetailsSettings(context);
        }
    }

    /**
     * 尝试启动一个指定的组件。这是一个通用的组件启动方法。
     *
     * @param context      应用上下文。
     * @param pkg          要启动的组件所在的包名。
     * @param clsName      要启动的组件的完整类名。
     * @return 如果成功启动组件，返回 {@code true}；否则返回 {@code false}。
     */
    private static boolean tryStartComponent(Context context,
                                             String pkg,
                                             String clsName) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, clsName));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            String msg = StringDecoder._se_v1("").intern() + pkg + StringDecoder._se_v1("").intern() + clsName;
            Log.w(StringDecoder._se_v1("").intern(), msg, ex); // 记录启动失败的异常
            return false;
        }
    }
}
