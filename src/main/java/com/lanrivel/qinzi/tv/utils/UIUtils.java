/*
 * Helpers for TV list screens. They set up focusable grid RecyclerViews with their focus-highlight
 * bridge, decide when a header should show, and compute the next page number. They also draw focus
 * borders on item images and switch the launcher icon by enabling one of two package components.
 */
package com.lanrivel.qinzi.tv.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.view.CutImageView;
import com.open.tvwidget.view.NewAnd360CornerView;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.Collection;

public class UIUtils {
    /**
     * Values for the type argument of initRecyclerView; any value other than VERTICAL gives a
     * horizontal grid.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    /**
     * Values accepted by switchIcon; each one is paired with a component named after the package.
     */
    public static int ICON_DEFAULT = 0; //default icon
    public static int ICON_NEWYEAR = 1; //newyear icon


    /**
     * @param mainUpView      panel
     * @param mRecyclerViewBridge panel Bridge
     * @param spanCount       ColumnCount
     * @param type            Vertical Horizontal
     */
    public static RecyclerViewBridge initRecyclerView(Context context, MainUpView mainUpView, RecyclerViewBridge mRecyclerViewBridge, int spanCount, int type, RecyclerViewTV recyclerView, OpenPresenter adapter, int pageSize,
                                               RecyclerViewTV.PagingableListener pagingableListener
            , RecyclerViewTV.OnItemListener onItemListener, RecyclerViewTV.OnItemClickListener onItemClickListener) {
        // A fresh bridge is installed on mainUpView on every call, and that same object is read
        // back and returned at the end.
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        // spanCount is given both to the grid manager and to the list itself.
        GridLayoutManagerTV layoutManager = new GridLayoutManagerTV(context, spanCount);
        if (type == VERTICAL) {
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        } else {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        }
        recyclerView.setLayoutManager(layoutManager);
        GeneralAdapter mGeneralAdapter = new GeneralAdapter(adapter);
        recyclerView.setAdapter(mGeneralAdapter);
        recyclerView.setPageSize(pageSize);
        recyclerView.setSelectedItemOffset(111, 111);
        recyclerView.setSpanCount(spanCount);
        // Each listener is set only when one is given, so a null leaves any listener already on
        // the list in place.
        if (pagingableListener != null) {
            recyclerView.setPagingableListener(pagingableListener);
        }
        if (onItemListener != null) {
            recyclerView.setOnItemListener(onItemListener);
        }
        if (onItemClickListener != null) {
            recyclerView.setOnItemClickListener(onItemClickListener);
        }

        return (RecyclerViewBridge) mainUpView.getEffectBridge();
    }

    /**
     * 同上，但不设置适配器（调用方拿到数据后再给 recyclerView 设置）
     */
    public static RecyclerViewBridge initRecyclerView(Context context, MainUpView mainUpView, RecyclerViewBridge mRecyclerViewBridge, int spanCount, int type, RecyclerViewTV recyclerView, int pageSize,
                                               RecyclerViewTV.PagingableListener pagingableListener
            , RecyclerViewTV.OnItemListener onItemListener, RecyclerViewTV.OnItemClickListener onItemClickListener) {
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        GridLayoutManagerTV layoutManager = new GridLayoutManagerTV(context, spanCount);
        if (type == VERTICAL) {
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        } else {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPageSize(pageSize);
        recyclerView.setSelectedItemOffset(111, 111);
        recyclerView.setSpanCount(spanCount);
        if (pagingableListener != null) {
            recyclerView.setPagingableListener(pagingableListener);
        }
        if (onItemListener != null) {
            recyclerView.setOnItemListener(onItemListener);
        }
        if (onItemClickListener != null) {
            recyclerView.setOnItemClickListener(onItemClickListener);
        }

        return (RecyclerViewBridge) mainUpView.getEffectBridge();
    }

    /**
     * 列表顶部的标题栏是否该显示：列表为空，或第一项（含获得焦点的第一项）在屏幕上时显示
     */
    public static boolean checkShowOrHideTitle(GridLayoutManagerTV layoutManager, int count, View focusView) {
        if (count == 0 || layoutManager == null) {
            return true;
        }
        if (focusView != null) {
            View item = focusView;
            // Climbs from the focused view to the ancestor whose parent is a RecyclerView, which
            // is the list item. For a focus outside any list, the loop stops at the root.
            while (item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            if (item.getParent() instanceof RecyclerView) {
                // A focused item decides on its own: the title shows only when that item is at
                // position 0, even if position 0 is also visible.
                return layoutManager.getPosition(item) == 0;
            }
        }
        // With no focus, or with focus outside a list, the first visible position decides.
        return layoutManager.findFirstVisibleItemPosition() == 0;
    }

    public static String getPageNumber(Object o, int pageMaxNumber) {
        if (o == null) {
            return "1";
        } else if (o instanceof Collection) {
            Collection collection = (Collection) o;
            // Gives the page after the items already loaded. With a page size of 10, 20 items give
            // "3" and 19 items give "2"; a page size of 0 throws ArithmeticException.
            return collection.size() / pageMaxNumber + 1 + "";
        }
        // Objects that are not collections count as nothing loaded.
        return "1";
    }

    public static String getPageNumber(int size, int pageMaxNumber) {
        return size / pageMaxNumber + 1 + "";
    }

    public static void setBorderWidth(View v, int width, int colorResource) {
        if (v != null) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                // Only direct children are checked. A CutImageView takes just the width, a
                // NewAnd360CornerView takes the width and color, and other children are left
                // alone.
                for (int i = 0; i < vg.getChildCount(); i++) {
                    if (vg.getChildAt(i) instanceof CutImageView) {
                        CutImageView iv = (CutImageView) vg.getChildAt(i);
                        iv.setBorder_width(width).invalidate();
                    } else if (vg.getChildAt(i) instanceof NewAnd360CornerView) {
                        NewAnd360CornerView dcv = (NewAnd360CornerView) vg.getChildAt(i);
                        dcv.setBorderWidth(width).setBorderColor(colorResource).invalidate();
                    }
                }
            } else if (v instanceof NewAnd360CornerView) {
                NewAnd360CornerView dcv = (NewAnd360CornerView) v;
                dcv.setBorderWidth(width).setBorderColor(colorResource).invalidate();
            } else if (v instanceof CutImageView) {
                CutImageView iv = (CutImageView) v;
                iv.setBorder_width(width).invalidate();
            }
        }
    }

    public static void setBorderWidth(View v, boolean isFocus) {
        if (v != null) {
            // A focused view gets a border width of 4, and an unfocused one gets 0, which removes
            // the border.
            int width = isFocus ? 4 : 0;
            // getColor resolves the resource to a color value, and that value is what gets passed
            // on.
            int colorResource = v.getContext().getResources().getColor(R.color.base_common_white_f4);
            setBorderWidth(v, width, colorResource);
        }
    }

    public static void setBorderWidthAndColor(View v, boolean isFocus, int colorResource) {
        if (v != null) {
            int width = isFocus ? 4 : 0;
            setBorderWidth(v, width, colorResource);
        }

    }

    public static void switchIcon(Context context, int type) {
        try {
            // Each component name is the package name plus a fixed suffix; index i of class_names
            // pairs with index i of icon_type.
            String icon_default_class_name = context.getPackageName() + ".icon_default";
            String icon_newyear_class_name = context.getPackageName() + ".icon_newyear";

            String[] class_names = new String[]{icon_default_class_name, icon_newyear_class_name};
            int[] icon_type = new int[]{ICON_DEFAULT, ICON_NEWYEAR};

            boolean not_icon_type_flag = false;
            for (int i = 0; i < icon_type.length; i++) {
                if (type == icon_type[i]) {
                    not_icon_type_flag = true;
                }
            }

            PackageManager packageManager = context.getPackageManager();
            // An unknown type, say 5, falls back to ICON_DEFAULT, so exactly one of the two
            // components ends up enabled.
            if (!not_icon_type_flag) {
                //icon_type[0] is default icon
                type = icon_type[0];
            }
            for (int i = 0; i < class_names.length; i++) {
                ComponentName mComponentName = new ComponentName(context, class_names[i]);
                int componentState = (icon_type[i] == type) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                // The state is changed only when it differs, and DONT_KILL_APP keeps the app
                // process running during the change.
                if (packageManager.getComponentEnabledSetting(mComponentName) != componentState) {/*比较 当前要切换的图标是否和系统配置图标一样*/
                    packageManager.setComponentEnabledSetting(mComponentName, componentState,
                            PackageManager.DONT_KILL_APP);
                }
            }
        } catch (Exception e) {
            // Any failure stops the loop and is only logged, so components not yet reached keep
            // their state.
            LogUtil.e("TAG", e.getMessage());
        }
    }
}
