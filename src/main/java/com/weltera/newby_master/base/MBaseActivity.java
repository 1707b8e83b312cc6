/*
 * An abstract base screen that runs a fixed startup order for every subclass. It reads intent
 * data, inflates the subclass layout, locks it to portrait, binds views, finds a shared title bar,
 * then hands over to the subclass to build its UI and start network work. Each instance registers
 * with ActivityManager on create and is handed back on destroy. The title-bar fields found once at
 * startup are reused by the setters that switch the bar between a text title, a search box and a
 * logo. Helper methods build intents with bundled extras, and Glide image requests pause and
 * resume with the screen.
 */
package com.weltera.newby_master.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.weltera.newby_master.R;
import com.weltera.newby_master.manager.ActivityManager;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.minterface.IRequestBackFail;

import java.io.Serializable;

public abstract class MBaseActivity extends AppCompatActivity implements IRequestBack,IRequestBackFail {

    /**
     * Root view inflated from getLayoutId(), kept so the same instance is passed to
     * setContentView.
     */
    private View contentView;
    protected RelativeLayout rlTitle;
    protected TextView tvTitle;
    protected ImageView ivLeft,ivRight;
    protected RelativeLayout rlLeft;
    protected RelativeLayout rlRight;
    protected TextView tvLeft;
    protected TextView tvRight;
    protected EditText etSearch;
    protected LinearLayout llLogo, llTitle;
    protected android.app.AlertDialog.Builder dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before inflation, so a subclass can read its extras before getLayoutId, setTitle
        // and initView are called.
        getIntentData();
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied from XML.
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(contentView);
        // Must follow setContentView, because ButterKnife looks up the annotated views in the
        // content that is now attached.
        ButterKnife.bind(this);
        // Must run before setTitle so the title fields are set; the layout must contain rl_left,
        // or the listener call below throws NullPointerException.
        initTitleView();
        setTitle();
        initView();
        // Called last so that network callbacks can rely on views that initView has already
        // prepared.
        doHttp();
        ActivityManager.getAppManager().addActivity(this);
    }

    /**
     * Alternative to onCreate that a subclass can call instead of super.onCreate. It skips
     * getIntentData, the portrait lock, ButterKnife and the title-bar lookup, so every title field
     * stays null and the title setters would throw.
     */
    protected void onCreateNoTitle(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);

        setContentView(contentView);
        initView();
        doHttp();
        ActivityManager.getAppManager().addActivity(this);
    }

    /**
     * Glide ties the request to the lifecycle of the given context and replaces whatever the
     * ImageView showed before.
     */
    public static void loadImage(Context mContext, String imageUrl,
                                 ImageView imageView) {
        Glide.with(mContext).load(imageUrl).into(imageView);
    }




    private void initTitleView() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title_all);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        rlLeft = (RelativeLayout) findViewById(R.id.rl_left);;
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        etSearch = (EditText) findViewById(R.id.et_title_search);
        llLogo = (LinearLayout) findViewById(R.id.ll_title_logo);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        // The left slot acts as a back button by finishing this activity.
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Empty hook that onCreate calls once, after the title views are found; subclasses override it
     * to configure the bar.
     */
    public void setTitle() {

    }

    public void setTitle(String strTitle) {
        tvTitle.setText(strTitle);
    }

    /**
     * Takes a color resource id rather than a color value and resolves it through
     * getResources().getColor.
     */
    @Override
    public void setTitleColor(int color){
        tvTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * The same color resource tints both the status bar and the title bar. Passing true also sets
     * the light status bar flag, which gives dark status icons.
     */
    public void setTitleBackground(int color) {
        initSystemBar(true,color);
        rlTitle.setBackgroundResource(color);
    }

    /**
     * INVISIBLE keeps the slot's space in the layout, whereas GONE would collapse it.
     */
    public void setTitleLeftVisible(boolean visible) {
        if (visible) {
            rlLeft.setVisibility(View.VISIBLE);
        } else {

            rlLeft.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also toggles enabled state, so a hidden right slot cannot be activated.
     */
    public void setTitleRightVisible(boolean visible) {
        if (visible) {
            rlRight.setVisibility(View.VISIBLE);
            rlRight.setEnabled(true);
        } else {
            rlRight.setVisibility(View.INVISIBLE);
            rlRight.setEnabled( false);
        }
    }

    /**
     * This method and the next two are mutually exclusive: each shows one of title text, search
     * box or logo and hides the other two. Passing false does nothing, so switching always goes
     * through the method for the view to show.
     */
    public void setTitleTextVisible(boolean visible) {
        if (visible) {
            etSearch.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            llLogo.setVisibility(View.GONE);
        }
    }

    public void setSearchViewVisible(boolean visible) {
        if (visible) {
            etSearch.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            llLogo.setVisibility(View.GONE);
        }
    }

    public void setLogoViewVisible(boolean visible) {
        if (visible) {
            llLogo.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the view background rather than its image source, so the drawable is scaled to the
     * view's bounds. A slot disabled by setTitleRightVisible(false) becomes visible here but stays
     * disabled.
     */
    public void setTitleRightImage(int resId) {
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(resId);
    }

    /**
     * resId is a color resource for the text, not a string resource.
     */
    public void setTitleRightText(String value,int resId) {
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText(value);
        tvRight.setTextColor(getResources().getColor(resId));
    }

    /**
     * Unlike setTitleRightImage, this sets the image source, so the ImageView's scale type
     * applies.
     */
    public void setTitleLeftImage(int resId) {
        rlLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(resId);
    }

    /**
     * GONE removes the whole title container from the layout.
     */
    public void setTitleViewVisible(boolean visible){
        if(visible){
            llTitle.setVisibility(View.VISIBLE);
        }else{
            llTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Layout used by onCreate; with the default onCreate it must include the title-bar ids looked
     * up in initTitleView.
     */
    protected abstract int getLayoutId();

    protected abstract void getIntentData();

    protected abstract void initView();

    protected abstract void doHttp();

    /**
     * Empty by default, so subclasses override it only when they react to request failures.
     */
    @Override
    public void fail(String code, String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so the manager holds this instance only
        // while it is alive.
        ActivityManager.getAppManager().finishActivity(this);
    }


    public void startActivityForName(Class<?> cls){
        Intent intent = new Intent(MBaseActivity.this,cls);
        startActivity(intent);
    }

    /**
     * Each extra goes into a new Bundle under a caller-chosen key, and the target must read it
     * back with the same key and type.
     */
    public void startActivityForSeria(Class<?> cls,String name,Serializable value){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putSerializable(name,value);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityForSeria(Class<?> cls,String name,Serializable value, String intName,int intValue){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putSerializable(name,value);
        extras.putInt(intName,intValue);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityForSeria(Class<?> cls,String name,Serializable value, String intName,int intValue, String intName1,int intValue1){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putSerializable(name,value);
        extras.putInt(intName,intValue);
        extras.putInt(intName1,intValue1);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityForParcel(Class<?> cls, String name, Parcelable value){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(name,value);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * The key is the target class's fully qualified name, so the receiver can read the value with
     * getClass().getName().
     */
    public void startActivityForParcel(Class<?> cls, Parcelable value){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(cls.getName(),value);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityForParcel(Class<?> cls, String name, Parcelable value, String name2,Parcelable value2){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(name,value);
        extras.putParcelable(name2,value2);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Uses the given class's ClassLoader to unmarshal the extras, so the Parcelable can be rebuilt
     * with a loader that knows its class.
     */
    public void startActivityForParcel(Class<?> cls, String name, Parcelable value, Class<?> classLoader){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(name,value);
        intent.putExtras(extras);
        intent.setExtrasClassLoader(classLoader.getClassLoader());
        startActivity(intent);
    }

    public void startActivityForParcel(Class<?> cls, String name, Parcelable value,String name1,int value1){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(name,value);
        extras.putInt(name1,value1);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * The class loader is set before the extras are added here; both end up on the same intent
     * before it is sent.
     */
    public void startActivityForParcel(Class<?> cls, String name, Parcelable value,String name1,int value1,Class<?> classLoader){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(name,value);
        extras.putInt(name1,value1);
        intent.setExtrasClassLoader(classLoader.getClassLoader());
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityForResultData(Class<?> cls, String name, Parcelable value,int code){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(name,value);
        intent.putExtras(extras);
        startActivityForResult(intent,code);
    }

    /**
     * Overloads the framework startActivityForResult with a Class argument; it does the same as
     * startActivityForResultNew.
     */
    public void startActivityForResult(Class<?> cls,int code){
        Intent intent = new Intent(MBaseActivity.this,cls);
        startActivityForResult(intent,code);
    }

    public void startActivityForResultData(Class<?> cls, String name, Parcelable value,String name1,int value1
            , String name2,String value2, int code){
        Intent intent = new Intent(MBaseActivity.this,cls);
        Bundle extras = new Bundle();
        extras.putParcelable(name,value);
        extras.putInt(name1,value1);
        extras.putString(name2,value2);
        intent.putExtras(extras);
        startActivityForResult(intent,code);
    }

    /**
     * The value is added straight to the intent without a separate Bundle.
     */
    public void startActivityForResultBoolean(Class<?> cls, String name, Boolean value,int code){
        Intent intent = new Intent(MBaseActivity.this,cls);
        intent.putExtra(name, value);
        startActivityForResult(intent,code);
    }

    public void startActivityForResultNew(Class<?> cls,int code){
        Intent intent = new Intent(MBaseActivity.this,cls);
        startActivityForResult(intent,code);
    }

    /**
     * Does nothing below API 21. Clearing the translucent flag and adding the draws-background
     * flag lets setStatusBarColor take effect.
     */
    public void initSystemBar(Boolean useLightColor,int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // With false, the bar is white and colorId is ignored; with true, the bar is colorId.
            if(!useLightColor){
                window.setStatusBarColor(getResources().getColor(R.color.bg_color_white));
            }else{
                window.setStatusBarColor(getResources().getColor(colorId));
            }
            View decor = this.getWindow().getDecorView();
            // Read, modify and write back so that the other system UI flags stay unchanged.
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only takes effect from API 23.
            int ui = decor.getSystemUiVisibility();
            if (useLightColor) {
                ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui = ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops image loads while the screen is not in the foreground; onResume restarts them.
        Glide.with(MBaseActivity.this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(MBaseActivity.this).resumeRequests();
    }
}
