/*
 * Builds a workplace page that shows discover entries, a banner pager, the user's added apps, a
 * row of categories and the apps of the selected category, and routes taps on each to native
 * screens or a web view. initView wires the adapters and starts reloadAll, which fires four
 * independent loads (discover entries, banners, categories, added apps); each load's callback, on
 * success or failure, calls onRequestFinished. The fields pendingRequests and failureCount are
 * shared by those callbacks: when the last one returns, the refresh spinner stops, and the
 * contentLayout panel is shown only if all four failed. Pull-to-refresh and the retry click both
 * set refreshRequested before reloading, so a completion toast appears only for user-started
 * reloads. Category selection and add/remove toggles issue further requests outside that count.
 */
package com.chat.uikit.workplace.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import app.util.ToastUtils;

import app.click.ClickThrottle;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.base.WKBaseFragment;
import com.chat.base.net.entity.CommonResponse;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.checkin.CheckinActivity;
import com.chat.uikit.customerservice.entity.CSServiceAccount;
import com.chat.uikit.favorite.FavoriteListActivity;
import com.chat.uikit.label.LabelListActivity;
import com.chat.uikit.live.LiveListActivity;
import com.chat.uikit.moments.MomentsActivity;
import com.chat.uikit.search.remote.GlobalActivity;
import com.chat.uikit.sticker.StickerShopActivity;
import com.chat.uikit.teaminvite.TeamInviteActivity;
import com.chat.uikit.workplace.DiscoverPlaceholderActivity;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.chat.uikit.workplace.entity.WorkplaceBanner;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import core.AppContext;

import app.chat.workplace.WorkplaceAppAdapter;
import app.chat.workplace.WorkplaceBannerAdapter;
import app.chat.workplace.WorkplaceCategoryAdapter;
import app.chat.workplace.WorkplaceDiscoverAdapter;

import app.res.ids2.StringIds2;

import app.ui.binding.TabsBinding;

import checkin.CheckInModel;

import jsonconverter.ResultCallback2;

import api.WorkplaceApi;

import checkin.model.CheckinInfo;
import checkin.model.CheckinSummary;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import customerservice.CustomerServiceApi;

import java.util.ArrayList;
import java.util.List;

public class WorkplaceFragment extends WKBaseFragment<TabsBinding> {
    /**
     * Holds the discover rows; its data list is scanned and mutated in place by refreshEntry and
     * removeEntry.
     */
    private WorkplaceDiscoverAdapter discoverAdapter;
    private WorkplaceBannerAdapter bannerAdapter;
    /**
     * Added-apps grid; the constructor flag is false here and true for featuredAdapter.
     */
    private WorkplaceAppAdapter appAdapter;
    private WorkplaceCategoryAdapter categoryAdapter;
    private WorkplaceAppAdapter featuredAdapter;
    /**
     * Last category list from the server; replaced on each successful load and kept unchanged when
     * a load fails.
     */
    private List<WorkplaceCategory> categories = new ArrayList<>();
    /**
     * Number of the four top-level loads still in flight; set to 4 by reloadAll and counted down
     * by onRequestFinished.
     */
    private int pendingRequests = 0;
    /**
     * True only for reloads started by pull-to-refresh or the retry click; cleared once the reload
     * completes.
     */
    private boolean refreshRequested = false;
    /**
     * Failed top-level loads in the current reload; 4 means every one failed, since each load adds
     * at most one.
     */
    private int failureCount = 0;

    @Override
    protected void initView() {

        // Discover entries
        discoverAdapter = new WorkplaceDiscoverAdapter();
        wkVBinding.itemList.setLayoutManager(new LinearLayoutManager(getActivity()));
        wkVBinding.itemList.setNestedScrollingEnabled(false);
        wkVBinding.itemList.setAdapter(discoverAdapter);
        // Clicks are throttled through ClickThrottle, and a null item, for example a position no
        // longer in the list, is ignored.
        discoverAdapter.setOnItemClickListener((adapter, view, position) -> ClickThrottle.throttleClick(view, clickedView -> {
            DiscoverEntry entry = (DiscoverEntry) adapter.getItem(position);
            if (entry == null) return;
            handleDiscoverEntryClick(entry);
        }));

        // Banner pager
        bannerAdapter = new WorkplaceBannerAdapter();
        bannerAdapter.setOnBannerClickListener(banner -> handleBannerClick(banner));
        // textA receives the banner adapter; loadBanners hides it when there is nothing to show.
        wkVBinding.textA.setAdapter(bannerAdapter);

        // My added apps (always 4 columns)
        appAdapter = new WorkplaceAppAdapter(false);
        wkVBinding.messageList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        wkVBinding.messageList.setNestedScrollingEnabled(false);
        wkVBinding.messageList.setAdapter(appAdapter);
        appAdapter.setOnItemClickListener((adapter, view, position) -> ClickThrottle.throttleClick(view, clickedView -> {
            WorkplaceApp app = (WorkplaceApp) adapter.getItem(position);
            if (app == null) return;
            handleAppClick(app);
        }));

        // Categories
        categoryAdapter = new WorkplaceCategoryAdapter();
        wkVBinding.rootView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        wkVBinding.rootView1.setAdapter(categoryAdapter);
        // Unlike the other lists, category clicks are not throttled: each tap marks the row
        // selected and immediately requests that category's apps.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            WorkplaceCategory category = (WorkplaceCategory) adapter.getItem(position);
            if (category == null) return;
            categoryAdapter.setSelectedIndex(position);
            loadCategoryApps(category);
        });

        // Apps of the selected category (always 4 columns)
        featuredAdapter = new WorkplaceAppAdapter(true);
        wkVBinding.inputText.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        wkVBinding.inputText.setNestedScrollingEnabled(false);
        wkVBinding.inputText.setAdapter(featuredAdapter);
        featuredAdapter.setOnItemClickListener((adapter, view, position) -> ClickThrottle.throttleClick(view, clickedView -> {
            WorkplaceApp app = (WorkplaceApp) adapter.getItem(position);
            if (app == null) return;
            handleAppClick(app);
        }));
        // A separate callback from the item click: it adds or removes the app for the user instead
        // of opening it.
        featuredAdapter.setOnAppClickListener((app, position) -> toggleAppInstalled(app, position));

        // The first load runs with refreshRequested false, so no completion toast is shown for it.
        reloadAll();
    }

    @Override
    protected TabsBinding getViewBinding() {
        return TabsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        // Only pull-to-refresh is used; load-more is turned off.
        wkVBinding.refreshLayout.setEnableLoadMore(false);
        wkVBinding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        wkVBinding.bottomLayout.setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * The counter must be set before the four calls, because any callback that returns early
     * decrements it in onRequestFinished.
     */
    private void reloadAll() {
        pendingRequests = 4;
        failureCount = 0;
        loadDiscoverEntries();
        loadBanners();
        loadCategories();
        loadAddedApps();
    }

    private void onRetryClick(View view) {
        // Hides the all-failed panel before retrying; onRequestFinished shows it again if all four
        // loads fail once more.
        wkVBinding.contentLayout.setVisibility(View.GONE);
        refreshRequested = true;
        reloadAll();
    }

    private void loadDiscoverEntries() {
        WorkplaceApi.getInstance().fetchDiscoverEntries(new ResultCallback2<List<DiscoverEntry>>() {
            @Override
            public void onSuccess(List<DiscoverEntry> response) {
                if (!isAdded()) return;
                // Both branches run the result through filterDiscoverEntries, so the built-in
                // entries always lead the list, and both then query check-in state.
                discoverAdapter.setList(filterDiscoverEntries(response));
                checkUserStatus();
                onRequestFinished();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) return;
                failureCount++;
                // On failure the four default entries stand in for the server list, so the section
                // is never empty.
                discoverAdapter.setList(filterDiscoverEntries(getDefaultEntries()));
                checkUserStatus();
                onRequestFinished();
            }
        });
    }

    private void checkUserStatus() {
        // Decides whether the check-in entry stays: a non-null config with canCheckin false
        // removes it, while a null config or a failed request falls through to loading the
        // summary.
        CheckInModel.getInstance().fetchConfig(new ResultCallback2<CheckinInfo>() {
            @Override
            public void onSuccess(CheckinInfo response) {
                if (!isAdded()) return;
                if (response != null && !response.canCheckin) {
                    removeEntry();
                    return;
                }
                loadCheckinSummary();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) return;
                loadCheckinSummary();
            }
        });
    }

    /**
     * Success with a non-null summary pushes checked-today, consecutive and total day counts into
     * the adapter and redraws the matching row; failure leaves the row as it is.
     */
    private void loadCheckinSummary() {
        CheckInModel.getInstance().fetchStatus(new ResultCallback2<CheckinSummary>() {
            @Override
            public void onSuccess(CheckinSummary response) {
                if (isAdded() && response != null) {
                    discoverAdapter.setStatus(response.checkedToday, response.consecutiveDays, response.totalDays);
                    refreshEntry();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Linear scan for the first entry whose key matches the decoded key; only that row is redrawn,
     * and nothing happens if none matches.
     */
    private void refreshEntry() {
        List<DiscoverEntry> entries = discoverAdapter.getData();
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                String key = entries.get(i).key;
                if (StringDecoder.decode("").intern().equals(key)) {
                    discoverAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Removes only the first matching entry, editing the adapter's own data list and then
     * notifying that single position so the rest of the list is not rebound.
     */
    private void removeEntry() {
        List<DiscoverEntry> entries = discoverAdapter.getData();
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                String key = entries.get(i).key;
                if (StringDecoder.decode("").intern().equals(key)) {
                    entries.remove(i);
                    discoverAdapter.notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    /**
     * Keys are compared in a fixed order and the first match wins; an entry matching none of them
     * opens a web page when its kind matches and it has a url, or else the placeholder screen.
     */
    private void handleDiscoverEntryClick(DiscoverEntry entry) {
        if (getActivity() == null) return;

        String key = entry.key;
        if (StringDecoder.decode("").intern().equals(key)) {
            // This first entry is also gated by an AppContext flag; when the flag is off the user
            // gets a toast and no screen opens.
            if (!AppContext.getInstance().isEnabled(StringDecoder.decode("").intern())) {
                showToast(getString(StringIds2.feature_disabled));
                return;
            }
            startActivity(new Intent(getActivity(), WKScanActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), MomentsActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), LiveListActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), CheckinActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), FavoriteListActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), TeamInviteActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            openCustomerService();
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), StickerShopActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), LabelListActivity.class));
            return;
        }
        if (StringDecoder.decode("").intern().equals(entry.key)) {
            startActivity(new Intent(getActivity(), GlobalActivity.class));
            return;
        }
        // Reached only when no key matched; an empty url skips the web view even if the kind
        // matches.
        if (StringDecoder.decode("").intern().equals(entry.kind)
                && !TextUtils.isEmpty(entry.url)) {
            openWebPage(entry.url);
            return;
        }
        // Fallback for unknown entries: the placeholder screen receives the entry title as its
        // only extra.
        Intent intent = new Intent(getActivity(), DiscoverPlaceholderActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), entry.title);
        startActivity(intent);
    }

    private void handleBannerClick(WorkplaceBanner banner) {
        // For jump_type 1 the route must be non-empty and start with one of two decoded prefixes;
        // any other route is rejected with the invalid-route toast.
        if (banner.jump_type == 1
                && (TextUtils.isEmpty(banner.route)
                || (!banner.route.startsWith(StringDecoder.decode("").intern())
                && !banner.route.startsWith(StringDecoder.decode("").intern())))) {
            showToast(getString(StringIds2.invalid_app_route));
            return;
        }
        // Only other jump types can still reach here with an empty route, because jump_type 1 has
        // already rejected it above.
        if (TextUtils.isEmpty(banner.route)) {
            showToast(getString(StringIds2.empty_app_route));
            return;
        }
        openWebPage(banner.route);
    }

    /**
     * status 0 blocks the app entirely. jump_type 0 uses web_route, jump_type 1 uses app_route
     * after the same prefix check as banners, and any other jump_type leaves target null, which
     * ends in the empty-route toast.
     */
    private void handleAppClick(WorkplaceApp app) {
        if (app.status == 0) {
            showToast(getString(StringIds2.app_unavailable));
            return;
        }
        String target = null;
        if (app.jump_type == 0) {
            target = app.web_route;
        } else if (app.jump_type == 1) {
            if (TextUtils.isEmpty(app.app_route)
                    || (!app.app_route.startsWith(StringDecoder.decode("").intern())
                    && !app.app_route.startsWith(StringDecoder.decode("").intern()))) {
                showToast(getString(StringIds2.invalid_app_route));
                return;
            }
            target = app.app_route;
        }
        if (TextUtils.isEmpty(target)) {
            showToast(getString(StringIds2.empty_app_route));
            return;
        }
        // Usage is reported before the page opens, and its result is not awaited.
        reportAppUsage(app.app_id);
        openWebPage(target);
    }

    private void openWebPage(String url) {
        // Returns silently once the fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), WKWebViewActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), url);
        startActivity(intent);
    }

    private void reportAppUsage(String appNo) {
        // Both callbacks are empty, so a failed usage report neither shows anything nor blocks the
        // click.
        WorkplaceApi.getInstance().reportUsage(appNo, new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void loadBanners() {
        WorkplaceApi.getInstance().fetchBanners(new ResultCallback2<List<WorkplaceBanner>>() {
            @Override
            public void onSuccess(List<WorkplaceBanner> response) {
                if (!isAdded()) return;
                bannerAdapter.setBanners(response);
                // A null or empty banner list hides the pager, just as a failed request does.
                wkVBinding.textA.setVisibility(response == null || response.isEmpty() ? View.GONE : View.VISIBLE);
                onRequestFinished();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) return;
                failureCount++;
                wkVBinding.textA.setVisibility(View.GONE);
                onRequestFinished();
            }
        });
    }

    private void loadCategories() {
        WorkplaceApi.getInstance().fetchCategories(new ResultCallback2<List<WorkplaceCategory>>() {
            @Override
            public void onSuccess(List<WorkplaceCategory> response) {
                if (!isAdded()) return;
                // A null response is treated as an empty list, so the later isEmpty check and
                // categoryAdapter never see null.
                categories = response != null ? response : new ArrayList<>();
                categoryAdapter.setList(categories);
                if (categories.isEmpty()) {
                    featuredAdapter.setList(new ArrayList<>());
                    wkVBinding.inputText.setVisibility(View.GONE);
                    wkVBinding.titleText.setVisibility(View.GONE);
                } else {
                    wkVBinding.inputText.setVisibility(View.VISIBLE);
                    wkVBinding.titleText.setVisibility(View.GONE);
                    // Preselects the first category and loads its apps; that app request is not
                    // counted in pendingRequests.
                    categoryAdapter.setSelectedIndex(0);
                    loadCategoryApps(categories.get(0));
                }
                onRequestFinished();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) return;
                failureCount++;
                // Failure keeps the previous categories and grid on screen and shows the server
                // message, which showToast skips when it is empty.
                showToast(msg);
                onRequestFinished();
            }
        });
    }

    /**
     * Used both for the initial selection and for category taps. titleText is visible only when
     * the selected category returned no apps, and a failure only shows the message, leaving the
     * previous grid in place.
     */
    private void loadCategoryApps(WorkplaceCategory category) {
        WorkplaceApi.getInstance().fetchCategoryApps(category.category_no, new ResultCallback2<List<WorkplaceApp>>() {
            @Override
            public void onSuccess(List<WorkplaceApp> response) {
                if (!isAdded()) return;
                featuredAdapter.setList(response);
                wkVBinding.inputText.setVisibility(View.VISIBLE);
                wkVBinding.titleText.setVisibility(response == null || response.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) return;
                showToast(msg);
            }
        });
    }

    /**
     * Also called after each add or remove. In that case no reload is pending, so its
     * onRequestFinished drops the counter below one, runs the completion path at once and resets
     * the counter to zero.
     */
    private void loadAddedApps() {
        WorkplaceApi.getInstance().fetchAddedApps(new ResultCallback2<List<WorkplaceApp>>() {
            @Override
            public void onSuccess(List<WorkplaceApp> response) {
                if (!isAdded()) return;
                appAdapter.setList(response);
                boolean empty = response == null || response.isEmpty();
                wkVBinding.messageList.setVisibility(empty ? View.GONE : View.VISIBLE);
                // backButton is hidden on both success and failure.
                wkVBinding.backButton.setVisibility(View.GONE);
                onRequestFinished();
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isAdded()) return;
                failureCount++;
                wkVBinding.messageList.setVisibility(View.GONE);
                wkVBinding.backButton.setVisibility(View.GONE);
                onRequestFinished();
            }
        });
    }

    /**
     * The refreshLayout argument is unused; onRequestFinished stops the spinner through wkVBinding
     * instead.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshRequested = true;
        reloadAll();
    }

    /**
     * Builds the fallback list of four entries with titles from string resources; each has an
     * empty url.
     */
    private List<DiscoverEntry> getDefaultEntries() {
        List<DiscoverEntry> entries = new ArrayList<>();
        entries.add(createDiscoverEntry(StringDecoder.decode("").intern(), getString(StringIds2.discover_default_first), StringDecoder.decode("").intern()));
        entries.add(createDiscoverEntry(StringDecoder.decode("").intern(), getString(StringIds2.discover_default_second), StringDecoder.decode("").intern()));
        entries.add(createDiscoverEntry(StringDecoder.decode("").intern(), getString(StringIds2.discover_default_third), StringDecoder.decode("").intern()));
        entries.add(createDiscoverEntry(StringDecoder.decode("").intern(), getString(StringIds2.discover_default_fourth), StringDecoder.decode("").intern()));
        return entries;
    }

    /**
     * Every entry built here is enabled with an empty url, so it never takes the url branch of
     * handleDiscoverEntryClick: it opens a native screen when its key matches, or the placeholder.
     */
    private DiscoverEntry createDiscoverEntry(String key, String title, String kind) {
        DiscoverEntry entry = new DiscoverEntry();
        entry.key = key;
        entry.title = title;
        entry.kind = kind;
        entry.enabled = 1;
        entry.url = "";
        return entry;
    }

    /**
     * Prepends built-in entries to the given list: one feature-gated entry when the AppContext
     * flag is on, then one entry that is always added. For example, three server entries with the
     * flag on give five rows, and three with it off give four. A null list yields only the
     * built-in entries.
     */
    private List<DiscoverEntry> filterDiscoverEntries(List<DiscoverEntry> entries) {
        List<DiscoverEntry> filtered = new ArrayList<>();
        if (AppContext.getInstance().isEnabled(StringDecoder.decode("").intern())) {
            filtered.add(createDiscoverEntry(StringDecoder.decode("").intern(), getString(StringIds2.discover_feature_entry), StringDecoder.decode("").intern()));
        }
        filtered.add(createDiscoverEntry(StringDecoder.decode("").intern(), getString(StringIds2.discover_common_entry), StringDecoder.decode("").intern()));
        if (entries != null) filtered.addAll(entries);
        return filtered;
    }

    /**
     * Resolves the customer-service account first; a null response, a non-existent account or an
     * empty uid shows an error toast instead of opening a chat.
     */
    private void openCustomerService() {
        if (getActivity() == null) return;
        CustomerServiceApi.getInstance().getAccount(new ResultCallback2<CSServiceAccount>() {
            @Override
            public void onSuccess(CSServiceAccount response) {
                if (getActivity() == null) return;
                if (response == null || !response.exists || TextUtils.isEmpty(response.uid)) {
                    ToastUtils.getInstance().showErrorToast(getString(StringIds2.customer_service_unavailable));
                    return;
                }
                // The chat screen receives the account uid, a byte value of 3 and the account name
                // as three extras.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra(StringDecoder.decode("").intern(), response.uid);
                intent.putExtra(StringDecoder.decode("").intern(), (byte) 3);
                intent.putExtra(StringDecoder.decode("").intern(), response.name);
                startActivity(intent);
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the raw server message through ToastUtils directly, without the attachment
                // and empty checks that showToast applies.
                ToastUtils.getInstance().showErrorToast(msg);
            }
        });
    }

    /**
     * Decides from the current is_added flag whether to remove or add the app. On success it flips
     * the flag locally, redraws the row at the position captured when it was clicked, and reloads
     * the added-apps grid so both lists agree.
     */
    private void toggleAppInstalled(WorkplaceApp app, int position) {
        if (app.is_added == 1) {
            WorkplaceApi.getInstance().removeApp(app.app_id, new ResultCallback2<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    if (!isAdded()) return;
                    app.is_added = 0;
                    featuredAdapter.notifyItemChanged(position);
                    loadAddedApps();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        } else {
            WorkplaceApi.getInstance().addApp(app.app_id, new ResultCallback2<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    if (!isAdded()) return;
                    app.is_added = 1;
                    featuredAdapter.notifyItemChanged(position);
                    loadAddedApps();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Single place for error toasts: it drops messages while detached and ignores null or empty
     * text, such as a blank server message.
     */
    private void showToast(String msg) {
        if (!isAdded() || TextUtils.isEmpty(msg)) return;
        ToastUtils.getInstance().showErrorToast(msg);
    }

    // Called once per finished request; updates the page when none are pending.
    private void onRequestFinished() {
        // Each finished top-level load counts down once; only the call that brings the count to
        // zero or below goes on.
        pendingRequests--;
        if (pendingRequests > 0) return;
        // Clamps the counter to zero so that extra calls, such as those from loadAddedApps after a
        // toggle, cannot leave it negative for the next reloadAll.
        pendingRequests = 0;
        // The spinner is stopped before the attachment check, so it stops even if the fragment has
        // detached.
        wkVBinding.refreshLayout.finishRefresh();
        if (!isAdded()) return;
        // Only a reload in which all four loads failed shows the panel. Three failures and one
        // success hide it and, after a pull or retry, still show the finished toast.
        if (failureCount >= 4) {
            wkVBinding.contentLayout.setVisibility(View.VISIBLE);
        } else {
            wkVBinding.contentLayout.setVisibility(View.GONE);
            if (refreshRequested) {
                ToastUtils.getInstance().showErrorToast(getString(StringIds2.refresh_finished));
            }
        }
        refreshRequested = false;
    }
}
