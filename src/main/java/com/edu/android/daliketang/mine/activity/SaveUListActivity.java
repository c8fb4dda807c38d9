/*
 * Builds a page describing the current hot-fix patch. initView binds a ListView to an inner
 * adapter, then showPatchInfo composes one multi-line string from FrankieHelper's current patch
 * and DeviceInfoProvider and hands it over as the only row. Back navigation finishes the page and,
 * when it is the task root, starts the app's launch intent afterwards.
 */
package com.edu.android.daliketang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.router.annotation.RouteUri;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider;
import com.edu.android.common.thirdsdk.helper.FrankieHelper;
import com.edu.android.daliketang.mine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

@RouteUri
public class SaveUListActivity extends com.edu.android.common.activity.BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    private SaveUListActivity.PatchAdapter adapter;
    private boolean pending = false;

    @Override
    public void setLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2947).isSupported) {
            return;
        }
        this.setContentView(R.layout.mine_saveu_list);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2948).isSupported) {
            return;
        }
        // The isFinishing guard stops repeated back presses during closing from starting the
        // launch intent again. super.onBackPressed is not called; finish() does the closing.
        if (!this.isFinishing()) {
            Intent intent = null;
            // Only a task root fetches the launch intent. Finishing a root would end the task, so
            // the app's launch entry is started after finish; a non-root page just returns to the
            // activity below it.
            if (this.isTaskRoot()) {
                intent = IntentUtils.getLaunchIntent(this, this.getPackageName());
            }

            this.finish();
            if (intent != null) {
                this.startActivity(intent);
            }

        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2949).isSupported) {
            return;
        }
        this.listView = this.findViewById(R.id.plugin_list);
        // The adapter must exist before showPatchInfo runs, because that method calls
        // adapter.setItems.
        this.adapter = new SaveUListActivity.PatchAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.showPatchInfo();
    }

    private void showPatchInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2950).isSupported) {
            return;
        }
        // mTitleView and mRightBtn are title-bar views from the base activity. The right button is
        // hidden because this page has no action.
        this.mTitleView.setText("热修列表");
        this.mRightBtn.setVisibility(View.GONE);
        Patch patch = FrankieHelper.INSTANCE.getCurrentPatch();
        StringBuilder sb = new StringBuilder();
        sb.append("热修信息：").append("\n");
        // With a patch, the text gains Name, md5 and local path lines; without one it gets the
        // single 暂无热修内容 line. Both cases then add the 当前版本信息： header and the versioncode line,
        // each ending in a newline.
        if (patch != null) {
            sb.append("Name:").append(patch.getName()).append("\n");
            sb.append("md5:").append(patch.getMd5()).append("\n");
            sb.append("path:").append(patch.getLocalPath()).append("\n");
        } else {
            sb.append("暂无热修内容").append("\n");
        }

        sb.append("当前版本信息：").append("\n");
        // The versioncode line shows whatever DeviceInfoProvider.k() returns for the application
        // context.
        sb.append("versioncode:").append(DeviceInfoProvider.getInstance(BaseApplication.appContext).k()).append("\n");
        List<String> patchInfoList = new ArrayList<>();
        // Everything goes into a single string, so this page always shows exactly one row.
        patchInfoList.add(sb.toString());
        this.adapter.setItems(patchInfoList);
    }

    /**
     * A BaseAdapter over its own list of strings. Each row puts one string into
     * plugin_package_name of mine_saveu_item.
     */
    private class PatchAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> items = new ArrayList<>();
        private Context context;

        public PatchAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2951);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // items starts as an empty list and setItems only clears and refills it. An empty list
            // therefore gives zero rows.
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2952);
            if (result.isSupported) {
                return result.result;
            }
            return this.items != null ? this.items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, so they change whenever setItems replaces the content.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 2953);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Recycled rows are reused as they are. A new row is inflated without a parent, so the
            // layout_ attributes on the XML root are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.mine_saveu_item, null);
            }

            TextView packageName = convertView.findViewById(R.id.plugin_package_name);
            TextView code = convertView.findViewById(R.id.plugin_version_code);
            if (packageName != null) {
                packageName.setText(this.items.get(position));
            }

            packageName.setText(this.items.get(position));
            return convertView;
        }

        public void setItems(List<String> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2954).isSupported) {
                return;
            }
            // Copies the caller's elements into items instead of keeping the caller's list, so
            // later changes to that list show only after another setItems. notifyDataSetChanged
            // then makes the ListView rebind its rows.
            this.items.clear();
            this.items.addAll(list);
            this.notifyDataSetChanged();
        }
    }
}
