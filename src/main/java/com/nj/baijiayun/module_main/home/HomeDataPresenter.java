/*
 * Loads the home screen's data through injected services and hands each result to a dedicated
 * observer class that receives this presenter. refresh sends the banner, recommendation and
 * channel requests together without waiting on each other, while loadData fetches the unread count
 * only for a logged-in user. buildHomeItems flattens channel groups into one list in which each
 * non-empty channel header is followed by its capped rows.
 */
package com.nj.baijiayun.module_main.home;

import com.google.gson.reflect.TypeToken;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_main.api.MainService;
import com.nj.baijiayun.module_main.bean.PublicOpenListWrapperBean;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.module_main.bean.wx.HomeBookBean;
import com.nj.baijiayun.module_main.bean.wx.HomeCourseBean;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;
import com.nj.baijiayun.module_main.bean.wx.HomeGiftBean;
import com.nj.baijiayun.module_main.bean.wx.HomeNewsBean;
import com.nj.baijiayun.module_main.bean.wx.HomeTeacherBean;
import com.nj.baijiayun.module_main.home.base.BaseHomePresenter;
import com.nj.baijiayun.module_public.api.PublicService;
import com.nj.baijiayun.module_public.helper.AccountHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HomeDataPresenter extends BaseHomePresenter {
    @Inject
    MainService homeRepository;
    @Inject
    PublicService apiService;

    @Inject
    HomeDataPresenter() {
    }

    public void loadBanners() {
        submitRequest(homeRepository.getBanners(), new BannerObserver(this));
    }

    public void loadChannels() {
        submitRequest(homeRepository.getChannels(), new ChannelObserver(this));
    }

    public void loadRecommendations() {
        submitRequest(homeRepository.getRecommendations(), new RecommendObserver(this));
    }

    boolean isLoading = false;

    @Override
    public void loadData() {
        // Logged-out users get a zero count and no request is sent.
        if (!AccountHelper.getInstance().isLogin()) {
            view.showUnreadCount(0);
            return;
        }
        submitRequest(apiService.getUnreadCount(), new UnreadCountObserver(this));
    }

    @Override
    public void refresh(boolean forceRefresh) {
        // Only a forced refresh shows the loading view, and isLoading records whether this round
        // was forced.
        isLoading = forceRefresh;
        if (forceRefresh) {
            view.showLoadView();
        }
        loadBanners();
        loadRecommendations();
        loadChannels();
    }


    /**
     * A channel with no rows after conversion is dropped together with its header, so the list
     * never holds a header with nothing beneath it.
     */
    private List<Object> buildHomeItems(List<HomeDataWrapperBean> homeDataWrapperBeans) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < homeDataWrapperBeans.size(); i++) {
            ChannelInfoBean tempChannelInfo = homeDataWrapperBeans.get(i).getChannelInfo();
            if (tempChannelInfo.isPublicOpenCourse()) {
                // The raw list is round-tripped through JSON so that Gson rebuilds it as typed
                // PublicOpenListWrapperBean objects.
                String json = GsonHelper.getGson().toJson(homeDataWrapperBeans.get(i).getList());
                List<PublicOpenListWrapperBean> wrapperBeans = GsonHelper.getGson().fromJson(json, new TypeToken<List<PublicOpenListWrapperBean>>() {
                }.getType());
                if (wrapperBeans != null && wrapperBeans.size() > 0) {
                    items.add(tempChannelInfo);
                    // At most three open-course entries are kept, packed into a single wrapper
                    // row; five entries give one header plus one row holding the first three.
                    if (wrapperBeans.size() > 3) {
                        items.add(new PublicOpenListWrapperBean(wrapperBeans.subList(0, 3)));
                    } else {
                        items.add(new PublicOpenListWrapperBean(wrapperBeans));
                    }
                }
            } else {
                // The target type comes from getChannelTypeToken and is chosen by the channel's
                // type flags.
                List<Map<String, String>> channelItems = convertList(homeDataWrapperBeans.get(i).getList(), getChannelTypeToken(tempChannelInfo).getType());
                // Book and course channels keep up to six rows and all others up to four, so ten
                // teacher rows become a header plus four rows.
                if (tempChannelInfo.isBookType() || tempChannelInfo.isCourseType()) {
                    if (channelItems.size() > 6) {
                        channelItems = channelItems.subList(0, 6);
                    }
                } else {
                    if (channelItems.size() > 4) {
                        channelItems = channelItems.subList(0, 4);
                    }
                }
                if (channelItems.size() > 0) {
                    items.add(tempChannelInfo);
                    items.addAll(channelItems);
                }
            }
        }
        return items;
    }

    /**
     * Checks run in the order course, teacher, news, book, open course, so the first matching flag
     * decides; a channel that matches none maps to List<HomeGiftBean>.
     */
    private TypeToken getChannelTypeToken(ChannelInfoBean channelTempBean) {
        if (channelTempBean.isCourseType()) {
            return new TypeToken<List<HomeCourseBean>>() {
            };
        }
        if (channelTempBean.isTeacherType()) {
            return new TypeToken<List<HomeTeacherBean>>() {
            };
        }
        if (channelTempBean.isNewsType()) {
            return new TypeToken<List<HomeNewsBean>>() {
            };
        }
        if (channelTempBean.isBookType()) {
            return new TypeToken<List<HomeBookBean>>() {
            };
        }
        if (channelTempBean.isPublicOpenCourse()) {
            return new TypeToken<List<HomeGiftBean>>() {
            };
        }
        return new TypeToken<List<HomeGiftBean>>() {
        };
    }

    /**
     * Serializing and reparsing lets Gson map loosely typed items onto whatever type is passed in.
     */
    private List<Map<String, String>> convertList(List<Object> list, Type type) {
        String json = GsonHelper.getGson().toJson(list);
        return GsonHelper.getGson().fromJson(json, type);
    }

}
