package com.nj.baijiayun.module_main.launch;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_main.helper.disptachTask.SchoolCache;
import com.nj.baijiayun.module_public.bean.response.SchoolListResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Caches the first school and resumes the launch chain. On error a toast is shown and the chain
 * resumes without a school.
 */
class SchoolListObserver implements Observer<SchoolListResponse> {
    final SchoolLoadTask task;

    SchoolListObserver(SchoolLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(SchoolListResponse data) {
        SchoolCache.cacheFirstSchool(data);
        task.onSchoolsLoaded();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(e.getMessage());
        task.onSchoolsLoaded();
    }

    @Override
    public void onComplete() {
    }
}
