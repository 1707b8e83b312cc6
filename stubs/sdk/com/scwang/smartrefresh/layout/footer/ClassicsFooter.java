// Stand-in for SmartRefreshLayout 1.x: the classic load-more footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsFooter extends ClassicsView {
    public ClassicsFooter(Context context) {
        super(context);
        setTitle("正在加载...", true);
    }
}
