/*
 * Full-screen image viewer driven by a sticky ImageEvent rather than by intent extras. The class
 * carries @BindEventBus, and onImageEvent receives the event on the main thread. It attaches
 * PhotoViewAttacher to the ImageView bound by ButterKnife for zooming and loads the event's URL
 * into it with Glide. onDestroy removes that sticky event so that it is not delivered again.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.widget.ImageView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.ImageEvent;
import com.example.ilaw66lawyer.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示图片
 */
@BindEventBus
public class PhotoViewActivity extends BaseRxActivity {
    /**
     * Kept so that onDestroy can remove exactly the event this screen received.
     */
    private ImageEvent imageInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected boolean setIsFullScreen() {
        return true;
    }

    @BindView(R.id.photoView_result)
    ImageView imageView;
    private PhotoViewAttacher mPhotoView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != imageInfo) {
            // Without this, the sticky image would be delivered again to the next subscriber that
            // registers.
            EventBus.getDefault().removeStickyEvent(imageInfo);
        }
    }

    /**
     * The picture that the chat posted (sticky) before starting this screen, shown zoomable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImageEvent(ImageEvent imageEvent) {
        imageInfo = imageEvent;
        // The attacher wraps the bound ImageView before Glide loads the picture into it.
        mPhotoView = new PhotoViewAttacher(imageView);
        GlideUtil.getInstance().loadImageView(imageEvent.getUrl(), imageView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
