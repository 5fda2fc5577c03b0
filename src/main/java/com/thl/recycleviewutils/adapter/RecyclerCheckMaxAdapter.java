package com.thl.recycleviewutils.adapter;

import android.content.Context;

import com.thl.recycleviewutils.RecyclerDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @param <T> 数据类型
 *
 *  最大支持选择数量的 Adapter
 *  holder 状态: 1 未选中, 2 选中
 *
 */

public class RecyclerCheckMaxAdapter<T> extends RecyclerAdapter {

    public int checkNum; //选中数量
    public int checkNumMax; //可选择最大数量 不超过数据列表大小
    public List<Integer> selectedItems = new ArrayList<>(); //选中的集合

    public RecyclerCheckMaxAdapter(Context context) {
        super(context);
    }

    public RecyclerCheckMaxAdapter(Context context, int checkNumMax) {
        super(context);
        this.checkNumMax = checkNumMax;
        selectedItems.clear();
    }

    /**
     * 用于支持固定列表中选中的内容，且最大数量时 无法再选择内否
     * @param position 数据索引
     */
    public void selectIndexFix(int position) {
        if(mHolders == null) return;
        // Caps the limit at the holder count, e.g. a max of 5 with 3 holders becomes 3.
        if (checkNumMax > mHolders.size()|| checkNumMax == mHolders.size())
            checkNumMax = mHolders.size();

        //选中最大时 处理逻辑
        if (position < mHolders.size()) {
            int holderState = mHolders.get(position).getHolderState();
            // A state-1 holder is not selected once checkNum reaches the cap; a state-2 holder can
            // always be cleared. selectedItems follows, so getSelectData returns its picks.
            if (!(checkNum >= checkNumMax && holderState == 1) ) {
                mHolders.get(position).setHolderState(holderState == 1 ? 2 : 1);
                if (holderState == 1) {
                    selectedItems.add(Integer.valueOf(position));
                } else {
                    selectedItems.remove(Integer.valueOf(position));
                }
                calcCheckedNum();
            }
        }
    }

    /**
     * @param position 数据索引
     *
     * 适配固定列表中选中的内容，且最大数量时 可以自动反选替换内容
     */
    public void selectIndexNoFix(int position) {
        if(mHolders == null) return;
        if (checkNumMax > mHolders.size()|| checkNumMax == mHolders.size())
            checkNumMax = mHolders.size();

        // No bounds check here, unlike selectIndexFix; a position past the holder count throws.
        int checkState = mHolders.get(position).getHolderState();
        // At the cap, the oldest pick in selectedItems is cleared first, so selecting a new one
        // swaps it out in FIFO order; with no pick to swap out (e.g. a max of 0) nothing changes.
        if (checkNum >= checkNumMax && checkState == 1) {
            if (selectedItems.isEmpty()) return;
            Integer ins = selectedItems.get(0);
            mHolders.get(ins).setHolderState(1);
            selectedItems.remove(0);
        }
        mHolders.get(position).setHolderState(checkState == 1 ? 2 : 1);

        if (mHolders.get(position).getHolderState() == 1) {
            // Removes by value, not by index, hence the boxed Integer.
            selectedItems.remove(Integer.valueOf(position));
        } else {
            selectedItems.add(Integer.valueOf(position));
        }
        calcCheckedNum();
    }

    @Override
    public void removeDataHolder(int position) {
        // Overrides recount after each change; selectedItems drops the removed position and
        // shifts the later ones down, so they keep pointing at the same holders.
        super.removeDataHolder(position);
        selectedItems.remove(Integer.valueOf(position));
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) > position) selectedItems.set(i, selectedItems.get(i) - 1);
        }
        calcCheckedNum();
    }

    @Override
    public void clearDataHolder() {
        super.clearDataHolder();
        selectedItems.clear();
        calcCheckedNum();
    }

    @Override
    public void updateDataHolder(int position, RecyclerDataHolder dataHolder) {
        super.updateDataHolder(position, dataHolder);
        calcCheckedNum();
    }

    /**
     * 清空所有 选中的数据
     */
    public void clearAll() {
        if(mHolders == null) return;
        for (int i = 0; i < mHolders.size(); i++) {
            RecyclerDataHolder holder = mHolders.get(i);
            if (holder != null && holder.getHolderState() == 2) {
                holder.setHolderState(1);
            }
        }
        selectedItems.clear();
        calcCheckedNum();
    }

    private void calcCheckedNum() {
        checkNum = 0;
        if(mHolders != null) {
            for (RecyclerDataHolder holder : mHolders) {
                // Counts state 2 across all holders, so checkNum follows holder state, not
                // selectedItems.
                if (holder.getHolderState() == 2)
                    checkNum += 1;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 获取已选中的数据
     * @return 已选中的数据列表
     */
    public List<T> getSelectData(){
        List<T> list = new ArrayList();
        if(mHolders == null) return list;
        for(Integer ins : selectedItems) {
            list.add((T) mHolders.get(ins).getData());
        }
        return list;
    }

}
