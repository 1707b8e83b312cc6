/*
 * Shows one news item in a web view and, when the item allows it, lets the user share it. start
 * packs the item and a title into the launch intent, getIntentData unpacks them, setUrl builds the
 * page address from the item, and init sets up the title bar. Tapping share loads the item's
 * thumbnail as a bitmap and hands it to ApiShare together with the page address, title and
 * description. The window also switches full screen on and off as the device turns between
 * landscape and portrait.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.base.MBaseWebviewActivity;
import com.weltera.newby_share.webService.ApiShare;

/**
 *@说明:新闻详情页
 *
 */
public class NewsDetailActivity extends MBaseWebviewActivity {
    public static final String NEWS_DETAIL_KEY="NEWS_DETAIL_KEY";
    public static final String NEWS_DETAIL_TITLE_KEY="NEWS_DETAIL_TITLE_KEY";
    private String TAG="NewsDetailActivity";
    private ShowsMultimedia showsMultimedia;
    private String webviewUrl;
    private String title;

    @Override
    protected String setUrl() {
        // With no item, the field keeps whatever it already held, so the first call returns null.
        // The item must already have been read from the intent by getIntentData.
        if (showsMultimedia != null) {
            // Watermarked items get the current user name appended as a name parameter: public
            // address P and user U give P&name=U, so P is expected to carry a query string
            // already.
            if (showsMultimedia.isWatermark()) {
                webviewUrl = showsMultimedia.getPublicUrl() + "&name="
                        + SpHelperCommon.getInstance(this).getUserName();
            } else {
                webviewUrl = showsMultimedia.getPublicUrl();
            }
        }
        return webviewUrl;
    }

    @Override
    protected void init() {
        initTitle();
    }

    public static void start(Context context,ShowsMultimedia showsMultimedia,String title){
        Intent intent=new Intent(context,NewsDetailActivity.class);
        intent.putExtra(NEWS_DETAIL_KEY,showsMultimedia);
        intent.putExtra(NEWS_DETAIL_TITLE_KEY,title);
        context.startActivity(intent);
    }

    private void initTitle() {
        setTitle(title);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        //是否能分享
        if (showsMultimedia != null && showsMultimedia.isShared()) {
            setTitleRightVisible(true);
            setTitleRightText("分享", R.color.text_color_dark);
            rlRight.setOnClickListener(v->{
                if (showsMultimedia != null) {
                    // The thumbnail is requested at 100 by 100 pixels. Sharing goes ahead in both
                    // outcomes, with the bitmap on success and with null when loading fails, so a
                    // missing thumbnail never blocks a share.
                    Glide.with(this).asBitmap().load(showsMultimedia.getFullThumbnailImg())
                            .into(new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    doShare(resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    doShare(null);
                                }
                            });

                }
            });
        }else {
            setTitleRightVisible(false);
        }
    }

    final void doShare(Bitmap bitmap){
        // Shares webviewUrl as built by setUrl, so a watermarked item is shared with the user name
        // already in the address.
        ApiShare.shareWeb(this, getAppID(), webviewUrl,
                showsMultimedia.getTitle(), showsMultimedia.getDescription(),bitmap);
    }

    private String getAppID(){
        // Picks the share app ID from the app channel stored in SpHelperCommon. Channels 1 and 2
        // have their own IDs, and any other channel yields an empty string.
        switch (SpHelperCommon.getInstance(this).getAppChannel()){
            case 1:
                return "YOUR_WECHAT_APP_ID_CHANNEL_1";
            case 2:
                return "YOUR_WECHAT_APP_ID_CHANNEL_2";
            default:
                return "";
        }
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity handles the change itself instead of being recreated. Landscape
        // swaps the force-not-fullscreen flag for full screen, portrait does the reverse, and
        // other orientations leave the flags alone.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getIntentData() {
        showsMultimedia=getIntent().getParcelableExtra(NEWS_DETAIL_KEY);
        title=getIntent().getStringExtra(NEWS_DETAIL_TITLE_KEY);
    }

    @Override
    public void callBack(String key, Object data) {

    }
}
