/*
 * Flattens two task lists into one list of headers and rows: each non-empty list adds a header
 * followed by its items, with the today group first. getItemViewType and bindItem map an adapter
 * position back to a list and an index. Today rows show an open or under-review state and report
 * through TaskItemListener. Later rows show a detail button and report through TaskListener. The
 * lists are held by reference, so the owner changes them and calls notifyDataSetChanged.
 */
package com.valderen.sdk.advertisement.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.image.ImageLoaderWrapper;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {

    private int typeGroup = 99;
    private int typeItem = 100;
    /**
     * Stored as given, not copied, so the owner's changes show up after a notify.
     */
    private List<AdsBean> todayTasks;
    private List<AdsBean> afterTasks;
    private TaskListener clickListener;
    private TaskItemListener listener;
    private Context context;

    public TaskAdapter(List<AdsBean> todayTasks, List<AdsBean> afterTasks) {
        this.todayTasks = todayTasks;
        this.afterTasks = afterTasks;
    }

    private static String formatPrice(AdsBean bean) {
        // A price of 5 becomes "+5".
        return "+" + bean.getCurrentTask().getPrice();
    }

    private void bindGroup(int position, GroupViewHolder viewHolder) {

        // With 2 today tasks the headers sit at 0 and 3; only position 0 with today items gets the
        // today label, and every other header gets the later label.
        if (position == 0 && todayTasks.size() > 0) {
            viewHolder.groupName.setText("今天可做任务");
        } else {
            viewHolder.groupName.setText("他日可做任务");
        }
    }

    // Positions: [today header, today items..., after header, after items...]; the today section is absent when empty.
    private void bindItem(int position, ItemViewHolder viewHolder) {
        AdsBean bean;
        // With 2 today tasks, positions 1 and 2 map to indexes 0 and 1.
        if (todayTasks.size() > 0 && position < todayTasks.size() + 1) {
            int i = position - 1;
            bean = todayTasks.get(i);
            // Click callbacks receive the index within its own list, not the adapter position.
            bindItemClicks(viewHolder, i, bean);
            bindTodayStatus(viewHolder, bean);
        } else if (todayTasks.size() > 0 && position > todayTasks.size() + 1) {
            int i = position - (todayTasks.size() + 2);
            bean = afterTasks.get(i);
            bindAfterClicks(viewHolder, i, bean);
            bindAfterStatus(viewHolder, bean);
        } else if (todayTasks.size() == 0) {
            // With no today tasks, the only header is at 0, so position 1 maps to index 0.
            int i = position - 1;
            bean = afterTasks.get(i);
            bindAfterClicks(viewHolder, i, bean);
            bindAfterStatus(viewHolder, bean);
        } else {
            // Reached only for the later header when today tasks exist, and onBindViewHolder sends
            // that position to bindGroup, so bind never gets here.
            throw new ArrayIndexOutOfBoundsException();
        }


        viewHolder.taskName.setText(bean.getdAppName());
        // The status text is hidden when the action is empty, so no blank line is left.
        if (TextUtils.isEmpty(bean.getdAppAction())) {
            viewHolder.statusText.setVisibility(View.GONE);
        } else {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(bean.getdAppAction());
        }
        viewHolder.dayType.setText(bean.getdAppType());
        viewHolder.endDate.setText(bean.getdAppSize());
        viewHolder.points.setText(bean.getCurrentTask().getRequire());

        ImageLoaderWrapper.getInstance(context).displayImage(bean.getAdIcon(), viewHolder.icon);

    }

    private void bindItemClicks(final ItemViewHolder viewHolder, final int position, final AdsBean bean) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Which callback fires depends on the status view bindTodayStatus made
                    // visible; with neither one visible it falls back to onDefaultClick.
                    if (isVisible(viewHolder.checkingView)) {
                        // 审核
                        listener.onReviewingClick(position, bean);
                    } else if (isVisible(viewHolder.actionView)) {
                        // 打开
                        listener.onOpenTask(position, bean);
                    } else {
                        listener.onDefaultClick(position, bean);
                    }
                }
            }
        });
        viewHolder.checkingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onReviewingClick(position, bean);
                }
            }
        });
        viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onOpenTask(position, bean);
                }
            }
        });
    }

    private void bindTodayStatus(ItemViewHolder viewHolder, AdsBean bean) {
        viewHolder.coinText.setText(formatPrice(bean));
        // All three status views are reset first, because a recycled holder may still show a state
        // left by a row from the other group.
        viewHolder.checkingView.setVisibility(View.GONE);
        viewHolder.actionView.setVisibility(View.GONE);
        viewHolder.detailView.setVisibility(View.GONE);

        // CHECKING shows the under-review view; every other status shows the open action.
        if (bean.getAdsStatus().equals(AdsStatus.CHECKING)) {
            // 审核
            viewHolder.checkingView.setVisibility(View.VISIBLE);
        } else {
            // 打开
            viewHolder.actionView.setVisibility(View.VISIBLE);
        }
    }

    private void bindAfterClicks(final ItemViewHolder viewHolder, final int position, final AdsBean bean) {
        // Replaces any row listener set by bindItemClicks when a holder is reused across groups.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onItemClick(v, position, bean);
                }
            }
        });
        viewHolder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onItemAction(position, bean);
                }
            }
        });
    }

    private void bindAfterStatus(ItemViewHolder viewHolder, AdsBean bean) {
        viewHolder.detailCoinText.setText(formatPrice(bean));
        viewHolder.checkingView.setVisibility(View.GONE);
        viewHolder.actionView.setVisibility(View.GONE);
        // Only the detail button shows for later rows; the checking and action views stay hidden,
        // so their older click listeners cannot be tapped.
        viewHolder.detailView.setVisibility(View.VISIBLE);
    }

    private static boolean isVisible(View view) {
        return View.VISIBLE == view.getVisibility();
    }

    public void setClickListener(TaskListener listener) {
        this.clickListener = listener;
    }

    public void setItemListener(TaskItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds one header: 2 today and 3 later tasks give 3 + 4 = 7 rows, and
        // two empty lists give 0.
        return (todayTasks == null || todayTasks.size() == 0 ? 0 : todayTasks.size() + 1) +
                (afterTasks == null || afterTasks.size() == 0 ? 0 : afterTasks.size() + 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (todayTasks.size() > 0) {
            // Headers sit at 0 and right after the last today item; everything else is a task row.
            if (position == 0 || position == todayTasks.size() + 1) {
                return typeGroup;
            }
            return typeItem;
        }
        else {
            if (position == 0) {
                return typeGroup;
            }
            return typeItem;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (typeGroup == itemType) {
            bindGroup(position, (GroupViewHolder) holder);
        } else {
            bindItem(position, (ItemViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Refreshed on every holder creation and used later for image loading in bindItem.
        context = parent.getContext();
        if (typeGroup == viewType) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.valderen_list_item_deep_task_group, null);
            // Inflated without a parent, so the group row's full width is set here explicitly.
            contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new GroupViewHolder(contentView);
        } else {
            View contentView = LayoutInflater.from(context).inflate(R.layout.valderen_list_item_deeptasks, null);
            viewHolder = new ItemViewHolder(contentView);
        }
        return viewHolder;
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView taskName;
        ImageView icon;
        TextView endDate;
        TextView points;
        TextView statusText;
        TextView dayType;

        View actionView;
        TextView coinText;
        TextView checkingView;

        View detailView;
        TextView detailCoinText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.tv_task_name);
            icon = itemView.findViewById(R.id.app_icon);
            endDate = itemView.findViewById(R.id.tv_tasklistitem_dis_end);
            points = itemView.findViewById(R.id.tv_point_num);
            statusText = itemView.findViewById(R.id.tv_tasklistitem_status);
            dayType = itemView.findViewById(R.id.tv_tasklistitem_dis_type);

            actionView = itemView.findViewById(R.id.view_status_action_detail);
            coinText = itemView.findViewById(R.id.view_status_action_detail_coin);
            checkingView = itemView.findViewById(R.id.view_status_checking);

            detailView = itemView.findViewById(R.id.view_status_view_detail);
            detailCoinText = itemView.findViewById(R.id.view_status_view_detail_coin);
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView groupName;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group_name);
        }
    }

}
