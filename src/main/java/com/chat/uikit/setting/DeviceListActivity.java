/*
 * Shows the account's logged-in devices and lets the user remove any device except the one in use.
 * The list is fetched through ChannelInfoLoader on every resume and again after each successful
 * removal, so the adapter shows the server's latest answer rather than local edits. A tap goes
 * through a confirmation dialog, then a delete request, then a reload. Failures only show the
 * server's message.
 */
package com.chat.uikit.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.enity.Device;

import java.util.List;

import app.ui.binding.ListPageBinding2;

import jsonconverter.ResultCallback2;

import app.res.ids2.StringIds2;

import app.adapter.DeviceAdapter;

import app.user.ChannelInfoLoader;

public class DeviceListActivity extends WKBaseActivity<ListPageBinding2> {
    /**
     * Created in initView and filled by loadDevices; onResume calls loadDevices, which needs this
     * already set.
     */
    private DeviceAdapter deviceAdapter;

    @Override
    protected void setTitle(TextView title) {
        title.setText(StringIds2.device_manager);
    }

    @Override
    protected ListPageBinding2 getViewBinding() {
        return ListPageBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        this.deviceAdapter = new DeviceAdapter();
        initAdapter(this.wkVBinding.list, this.deviceAdapter);
        this.deviceAdapter.setOnItemClickListener((adapter, view, position) -> this.onDeviceItemClick(adapter, view, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDevices();
    }

    /**
     * getItemOrNull covers a position outside the list, and the method then returns quietly.
     */
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Device device = (Device) adapter.getItemOrNull(position);
        if (device == null) {
            return;
        }
        // A self value of 1 marks the device running this app; it is refused with a toast before
        // any dialog is shown.
        if (device.self == 1) {
            showToast(getString(StringIds2.cannot_remove_current_device));
            return;
        }
        new AlertDialog.Builder(this)
            .setTitle(device.device_name)
            .setMessage(StringIds2.confirm_remove_device)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmRemoveDevice(device, dialog, which))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    private void confirmRemoveDevice(Device device, DialogInterface dialog, int which) {
        ChannelInfoLoader.getInstance().deleteDevice(device.device_id, (code, msg) -> onRemoveDeviceResult(code, msg));
    }

    /**
     * Only code 200 counts as success; the whole list is reloaded instead of removing the row
     * locally.
     */
    private void onRemoveDeviceResult(int code, String msg) {
        if (code == 200) {
            ToastUtils.getInstance().showInfoToast(getString(StringIds2.device_removed));
            loadDevices();
        } else {
            showToast(msg);
        }
    }

    private void loadDevices() {
        ChannelInfoLoader.getInstance().getDevices(new ResultCallback2<List<Device>>() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(List<Device> devices) {
                deviceAdapter.setList(devices);
                // A null or empty result turns the header into an empty-state message; otherwise
                // the header is hidden.
                if (devices == null || devices.isEmpty()) {
                    wkVBinding.header.setVisibility(View.VISIBLE);
                    wkVBinding.header.setText(StringIds2.no_devices);
                } else {
                    wkVBinding.header.setVisibility(View.GONE);
                }
            }
        });
    }
}
