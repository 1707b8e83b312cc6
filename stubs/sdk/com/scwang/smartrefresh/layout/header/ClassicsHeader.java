// Stand-in for SmartRefreshLayout 1.x: the classic refresh header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsHeader extends ClassicsView {
    public ClassicsHeader(Context context) {
        super(context);
        setTitle("正在刷新...", true);
    }
}
