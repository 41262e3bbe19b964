/*
 * Configures the download manager and video proxy at launch with the config domain, the current
 * user id and a download folder. It then keeps the download uid in step with later user changes
 * observed through BeanObserveHelper.
 */
package com.nj.baijiayun.module_main.launch;

import android.os.Environment;
import android.text.TextUtils;

import com.nj.baijiayun.downloader.DownloadManager;
import com.nj.baijiayun.downloader.config.DownConfig;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.helper.AccountHelper;
import com.nj.baijiayun.module_public.helper.BeanObserveHelper;
import com.nj.baijiayun.module_public.helper.config.AppConfigHelper;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;

import java.io.File;

import org.jay.launchstarter.d_2;

public class DownloadInitTask extends d_2 {
	private String getDownloadDomain(){
		String domain = AppConfigHelper.getInstance().getAppConfig().getDomain();
		// A null or empty configured domain falls back to a fixed default string.
		if (TextUtils.isEmpty(domain)){
			domain="your_domain";
		}
		return domain;
	}

	public String getDownloadPath(){
		String sdCardPath = null;
		File file = b().getExternalFilesDir("FileDownload");
		if (file != null) {
			sdCardPath = file.getAbsolutePath();
		}
		// The app-specific FileDownload directory is preferred. A path under the storage root is
		// built only when that directory is unavailable and external storage is mounted; otherwise
		// null is returned.
		if (TextUtils.isEmpty(sdCardPath) && "mounted".equals(Environment.getExternalStorageState())) {
			sdCardPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.onlineschool/files/";
		}
		return sdCardPath;
	}
	@Override
	public void run() {
		VideoProxyActivity.init(getDownloadDomain());
		DownConfig.Builder builder = new DownConfig.Builder(b());
		if (AccountHelper.getInstance().isLogin()){
			builder.setUid(String.valueOf(AccountHelper.getInstance().getInfo().getId()));
			}else {
				builder.setUid("-1");
		}
		builder.setDomain(getDownloadDomain());
		DownloadManager.init(builder.setFolder(getDownloadPath()).build());

		BeanObserveHelper.put(UserInfoBean.class,AccountHelper.getInstance().getInfo());
		BeanObserveHelper.get(UserInfoBean.class).observe(b(), result -> {
			// Only a non-null user value updates the download uid; a null value leaves the uid set
			// above unchanged.
			if ( result.getValue()!=null){
				DownloadManager.updateUid(String.valueOf(((UserInfoBean) result.getValue()).getId()));
			}
		},"id");
	}

}
