/*
 * Generic RecyclerView adapter that keeps its own list of rows in dataSource and follows each
 * change with a matching notify call. The RecyclerView is captured in onAttachedToRecyclerView and
 * cleared on detach. remove uses it to choose between a targeted removal and a full refresh.
 * Subclasses supply view holder creation and binding, and inflate builds row views for them.
 */
package com.example.ilaw66lawyer.base.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<E extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<E> {

    /**
     * Both constructors create a new ArrayList here and copy any caller list into it, so later
     * changes to the caller's list do not reach the adapter.
     */
    protected List<T> dataSource;

    protected RecyclerView recyclerView;

    public RecyclerViewAdapter() {
        dataSource = new ArrayList<>();
    }

    public RecyclerViewAdapter(List<T> data) {
        dataSource = new ArrayList<>();
        if (data != null) {
            dataSource.addAll(data);
        }
    }

    /**
     * 删除某个position的数据
     *
     * @param position
     */
    public void remove(int position) {
        // Negative or out-of-range positions, including -1 from a failed indexOf, return without
        // changing the list or notifying.
        if (dataSource == null || position >= dataSource.size() || position < 0) {
            return;
        }
        dataSource.remove(position);
        // Removing the first row refreshes the whole list instead of animating a single removal.
        if (position == 0) {
            notifyDataSetChanged();
            return;
        }
        //优化处理
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // While the list is scrolling, a full refresh is used. When it is idle,
            // notifyItemRemoved is sent only if the removed row's view is currently laid out;
            // otherwise the whole list refreshes.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                notifyDataSetChanged();
            } else if (layoutManager != null) {
                if (null != layoutManager.findViewByPosition(position)) {
                    notifyItemRemoved(position);
                } else {
                    notifyDataSetChanged();
                }
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 删除某条数据，先查到它的索引
     *
     * @param object
     */
    public void remove(T object) {
        if (dataSource != null) {
            // indexOf uses equals, so the first equal element is removed; if nothing matches,
            // position is -1 and the call does nothing.
            int position = dataSource.indexOf(object);
            remove(position);
        }
    }

    public void clear() {
        if (dataSource != null) {
            dataSource.clear();
            notifyDataSetChanged();
        }
    }

    public int add(T object) {
        // A null element is rejected with -1 and the list is left untouched.
        if (dataSource == null || object == null) {
            return -1;
        }
        dataSource.add(object);
        int position = indexOf(object);
        // The element is appended, so the insertion is reported at the last index, size minus one.
        notifyItemInserted(dataSource.size() - 1);
        return position;
    }

    public void add(int position, T object) {
        if (dataSource == null || object == null) {
            return;
        }
        // position must lie between 0 and the current size, or ArrayList.add throws
        // IndexOutOfBoundsException.
        dataSource.add(position, object);
        notifyItemInserted(position);
    }

    public void addAll(List<T> data) {
        if (dataSource == null || data == null) {
            return;
        }
        dataSource.addAll(data);
        notifyDataSetChanged();
    }

    public int indexOf(T object) {
        if (dataSource != null) {
            return dataSource.indexOf(object);
        }
        return -1;
    }

    public T getItem(int position) {
        // Only the upper bound is checked here; a negative position goes on to List.get.
        if (dataSource != null && dataSource.size() > position) {
            return dataSource.get(position);
        }
        return null;
    }

    public List<T> getDataSource() {
        // Returns the internal list itself; editing it directly skips every notify call.
        return dataSource;
    }

    public <D extends T> void setDataSource(List<D> dataSource) {
        // Clearing comes first, so passing null empties the adapter. D allows a list of any
        // subtype of T.
        this.dataSource.clear();
        if (dataSource != null) {
            this.dataSource.addAll(dataSource);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after an insert or removal an id belongs to the slot, not to the
        // element.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    /**
     * 创建ViewHolder的时候，使用这个方法加载布局
     *
     * @param resId
     * @param parent
     * @return
     */
    public View inflate(int resId, ViewGroup parent) {
        // attachToRoot is false so RecyclerView can attach the row itself, while parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }
}
