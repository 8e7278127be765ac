/*
 * Shows a list of ad beans in a RecyclerView, one row layout per item. onCreateViewHolder inflates
 * the row and caches the parent's context, and onBindViewHolder goes through bindHolder to
 * bindItem. bindItem fills the text fields, attaches click listeners that forward to the optional
 * AdsClickListener, and lets updateStatusViews pick the action view that matches the bean's status
 * before loading the icon. The list is kept by reference, so whoever owns it changes it in place
 * and then calls a notify method.
 */
package com.valderen.sdk.advertisement.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.image.ImageLoaderWrapper;
import com.valderen.sdk.util.StringUtils;

import java.util.List;

/**
 * 应用广告列表Adapter
 */
public class AdsListAdapter extends RecyclerView.Adapter {

    /**
     * Kept exactly as passed to the constructor; getItemCount treats null as an empty list, so
     * bindItem is never reached for a null list.
     */
    private List<AdsBean> adsList;
    /**
     * Set in createItemHolder and read by bindItem for the image loader; RecyclerView creates a
     * holder before binding it, so it is set by the time it is used.
     */
    private Context context;;
    /**
     * May stay null; each handler checks it at click time, so a listener set after rows are bound
     * still receives their clicks.
     */
    private AdsClickListener clickListener;

    /**
     * Progress 0 gives the fixed placeholder text; any other value is shown as a percentage, for
     * example 45 becomes "45%".
     */
    private static String getDownloadText(AdsBean bean) {
        return bean.getDownloadProgress() == 0 ? "下载中" : bean.getDownloadProgress() + "%";
    }

    /**
     * 主要的更新数据方法
     * @param position
     * @param holder
     */
    private void bindItem(final int position, AdItemViewHolder holder) {
        final AdsBean bean = adsList.get(position);
        holder.taskName.setText(bean.getdAppName());
        // An empty or missing action text hides the status label instead of leaving the text from
        // a recycled row.
        if (StringUtils.isEmpty(bean.getdAppAction())) {
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(bean.getdAppAction());
        }
        holder.disType.setText(bean.getdAppType());
        holder.disEnd.setText(bean.getdAppSize());
        holder.pointNum.setText(bean.getAdTitle());
        // The listeners capture this position and bean; they are replaced on every bind, so they
        // stay current as long as the owner notifies after changing the list.
        bindClickListeners(holder, position, bean);

        // Runs after the listeners are set, so the single visible action view already has its
        // handler.
        updateStatusViews(holder, bean);

        ImageLoaderWrapper.getInstance(context).displayImage(bean.getAdIcon(), holder.iconView);
    }

    /**
     * Maps each view to one callback: row to onItemClick, score to onAction, run to onDetail,
     * download to onItemOpen, install to onInstall, checking to onReviewing.
     */
    private void bindClickListeners(AdItemViewHolder holder, final int position, final AdsBean bean) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, bean);
                }
            }
        });

        holder.scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAction(position, bean);
                }
            }
        });

        holder.runView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDetail(position, bean);
                }
            }
        });

        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemOpen(position, bean);
                }
            }
        });

        holder.installView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onInstall(position, bean);
                }
            }
        });

        holder.checkingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onReviewing(position, bean);
                }
            }
        });

    }

    private void updateStatusViews(AdItemViewHolder holder, AdsBean bean) {
        // All five action views are hidden first because holders are reused; without this, a row
        // would keep the action view of the item it showed before.
        holder.checkingView.setVisibility(View.GONE);
        holder.runView.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.GONE);
        holder.installView.setVisibility(View.GONE);
        holder.scoreView.setVisibility(View.GONE);

        // Calling equals on the constant keeps a null status from throwing; it just matches no
        // branch.
        if (AdsStatus.CHECKING.equals(bean.getAdsStatus())) {
            holder.checkingView.setVisibility(View.VISIBLE);
        } else if (AdsStatus.WAIT_DOWNLOAD.equals(bean.getAdsStatus())) {
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreText.setText(getScoreText(bean));
        } else if (AdsStatus.DOWNLOADING.equals(bean.getAdsStatus())) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setText(getDownloadText(bean));
        } else if (AdsStatus.WAIT_INSTALL.equals(bean.getAdsStatus())
                || AdsStatus.INSTALLING.equals(bean.getAdsStatus())) {
            holder.installView.setVisibility(View.VISIBLE);
        } else if (AdsStatus.WAIT_RUN.equals(bean.getAdsStatus())) {
            holder.runView.setVisibility(View.VISIBLE);
        } else if (AdsStatus.RUNNING.equals(bean.getAdsStatus())) {
        } else if (AdsStatus.WAIT_SUBMIT.equals(bean.getAdsStatus())) {
        }
    }

    /**
     * A conversion score of 20 gives "+20".
     */
    private static String getScoreText(AdsBean bean) {
        return "+" + bean.getAfter_conversion_score();
    }


    public AdsListAdapter(List<AdsBean> adsList) {
        this.adsList = adsList;
    }

    public AdItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The row is inflated without a parent, so RecyclerView gives it default layout parameters
        // instead of those of the layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.valderen_list_item_normaltasks, null);
        return new AdItemViewHolder(view);
    }

    public void bindHolder(AdItemViewHolder holder, int position) {
        bindItem(position, holder);
    }

    public void setClickListener(AdsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class AdItemViewHolder extends RecyclerView.ViewHolder {
        TextView taskName;
        ImageView iconView;
        TextView disEnd;
        TextView pointNum;
        TextView statusText;
        TextView disType;

        /**
         * A container for the score; its number is shown in scoreText.
         */
        View scoreView;   //积分view
        TextView checkingView; //审核中view
        TextView scoreText;    //积分数值view
        TextView runView;      //等待运行view

        TextView downloadView;  //下载 view
        TextView installView;   //等待安装 View

        public AdItemViewHolder(View view) {
            super(view);
            taskName = (TextView) view.findViewById(R.id.tv_task_name);
            iconView = (ImageView) view.findViewById(R.id.app_icon);
            disEnd = (TextView) view.findViewById(R.id.tv_tasklistitem_dis_end);
            pointNum = (TextView) view.findViewById(R.id.tv_point_num);
            statusText = (TextView) view.findViewById(R.id.tv_tasklistitem_status);
            disType = (TextView) view.findViewById(R.id.tv_tasklistitem_dis_type);
            scoreView = view.findViewById(R.id.view_status_score);
            checkingView = (TextView) view.findViewById(R.id.view_status_checking);
            scoreText = (TextView) view.findViewById(R.id.view_status_score_tv);
            runView = (TextView) view.findViewById(R.id.view_status_run);
            downloadView = (TextView) view.findViewById(R.id.view_status_download);
            installView = (TextView) view.findViewById(R.id.view_status_install);


        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return null == adsList ? 0 : adsList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same position;
        // createItemHolder ignores the type.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemHolder.
        bindHolder((AdItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createItemHolder(parent, viewType);
    }
}
