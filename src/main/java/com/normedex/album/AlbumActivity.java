/*
 * Builds launch intents for a picker screen, either single-photo or unlimited photo-and-video
 * selection, and packs an AlbumParams into the KEY_PARAMS extra. onCreate reads that extra back,
 * copies its three fields into an arguments Bundle for a new AlbumFragment, and installs the
 * fragment in the frame container. When a detail screen started with VIEW_BIG_PIC_OR_VIDEO returns
 * RESULT_OK, the fragment resyncs its selection from the returned state. Unless the result asks
 * only for a refresh, the selected list is then published to the shared AlbumResultDataHolder and
 * the activity finishes with RESULT_OK.
 */
package com.normedex.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.normedex.album.bigpic.AlbumBigPicFragment;
import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.config.CountMode;
import com.normedex.album.config.SourceMode;
import com.normedex.album.content.AlbumFloatScrollListener;
import com.normedex.album.content.AlbumResultDataHolder;

public class AlbumActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult; results that arrive under any other code are
     * ignored there.
     */
    public static final int VIEW_BIG_PIC_OR_VIDEO = 1000;
    public static final String KEY_PARAMS = "KEY_PARAMS";

    private AlbumFragment fragment;
    private AlbumParams params;

    /**
     * 单图选择
     */
    public static Intent createSingleImage(Context context) {
        // 跳转到本类
        Intent intent = new Intent(context, AlbumActivity.class);
        if ( !(context instanceof Activity) ) {
            // 非 Activity 的 context 启动时需要 FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 创建参数设置
        AlbumParams params = new AlbumParams();
        // 单选业务
        params.businessType = BigPicBusinessType.ForSelectOne;
        // 只加载图片
        params.sourceMode = SourceMode.ONLY_PHOTO;
        // 只能选择一张
        params.countMode = CountMode.ONLY_ONE;
        // 传入参数
        intent.putExtra(AlbumActivity.KEY_PARAMS, params);
        return intent;
    }

    /**
     * 多图选择
     */
    public static Intent createMulti(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        // Same launch rules as createSingleImage; only the three AlbumParams values differ.
        if ( !(context instanceof Activity) ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AlbumParams params = new AlbumParams();
        // 多选业务
        params.businessType = BigPicBusinessType.ForSelectMulti;
        // 混合图片和视频
        params.sourceMode = SourceMode.PHOTO_AND_VIDEO;
        // 不限个数
        params.countMode = CountMode.NO_LIMIT;
        // 添加配置
        intent.putExtra(KEY_PARAMS, params);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 第一步
        setContentView(R.layout.activity_album_content);
        // 设置浅色系统栏
        setLightSystemBar(this);
        // 隐藏 ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // 获取所有配置对象
        params = (AlbumParams) getIntent().getSerializableExtra(KEY_PARAMS);
        // 第二步
        fragment = new AlbumFragment();
        // 传给 fragment 的参数
        Bundle args = new Bundle();
        // Requires KEY_PARAMS in the launching intent, which both factory methods supply; each
        // field is copied under the key that AlbumFragment.getIntentParams reads.
        args.putSerializable(AlbumFragment.KEY_IN_BUSINESS_TYPE, params.businessType);
        args.putSerializable(AlbumFragment.KEY_IN_SOURCE_MODE, params.sourceMode);
        args.putSerializable(AlbumFragment.KEY_IN_COUNT_MODE, params.countMode);
        fragment.setArguments(args);
        // Replacing rather than adding keeps a single fragment in the frame, and
        // commitAllowingStateLoss lets the commit go through even if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, fragment,
                        "albumFrag")
                .commitAllowingStateLoss();
    }

    /**
     * 设置浅色状态栏（O 及以上同时设置浅色导航栏）
     */
    public void setLightSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = activity.getWindow().getDecorView();
            // From API 26 both bars get dark icons, API 23 to 25 can only darken the status bar
            // icons, and below 23 nothing changes.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 不是正确的结果
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == VIEW_BIG_PIC_OR_VIDEO) {
            // A refresh request only resyncs selection and the floating header text, and this
            // screen stays open.
            if (null != data && data.getBooleanExtra(AlbumBigPicFragment.KEY_OUT_REFRESH, false)) {
                fragment.backFromBigpic(data);
                AlbumFloatScrollListener.refreshSelectorText();
            } else {
                // 处理大图界面的数据
                fragment.backFromBigpic(data);
                // backFromBigpic must run first so that the adapter's selected list reflects the
                // detail screen's choices; the list travels through the shared holder because
                // setResult here carries no data.
                AlbumResultDataHolder.getInstance().selectVMList = fragment.adapter.getAllAlbumSelectedList();
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
