/*
 * Lists mission steps in a RecyclerView, drawing each step's HTML text beside a head, middle or
 * bottom icon so the steps read as a chain. Long lists start collapsed: only the first few steps
 * plus a "more" row are shown, and tapping that row calls setExpanded(true), which refreshes the
 * list with every step. getItemCount, getItemViewType and onBindViewHolder must agree on which
 * position is the "more" row, because onBindViewHolder casts the holder to the class that the type
 * selects.
 */
package com.valderen.sdk.advertisement.detail.mission;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.sdk.R;

import java.util.List;

public class MissionAdapter extends RecyclerView.Adapter {

  private List<MissionItem> items;
  private final int TYPE_ITEM = 0;
  private final int TYPE_MORE = 1;
  /**
   * Only ever set true by the "more" row; nothing in this class collapses the list again.
   */
  private boolean expanded = false;
  /**
   * Rows shown while collapsed, the "more" row included: three steps plus one. Example: with 6
   * items collapsed, positions 0-2 are steps and position 3 is "more"; expanded, all 6 are steps.
   */
  private final int COLLAPSED_COUNT = 3 + 1;

  public MissionAdapter(List<MissionItem> items) {
    this.items = items;
  }

  protected class ItemViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView text;
    View divider;

    public ItemViewHolder(View itemView) {
      super(itemView);
      icon = (ImageView) itemView.findViewById(R.id.mission_iv);
      text = (TextView) itemView.findViewById(R.id.mission_tv);
      divider = itemView.findViewById(R.id.empty_margin_view);
    }
  }

  protected class MoreViewHolder extends RecyclerView.ViewHolder {
    public MoreViewHolder(View itemView) {
      super(itemView);
    }
  }

  private void bindMoreHolder(final MoreViewHolder holder) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setExpanded(true);
      }
    });
  }

  private void bindItemHolder(ItemViewHolder holder, int position) {
    // Reset first because holders are recycled and a bottom row may have hidden the divider.
    holder.divider.setVisibility(View.VISIBLE);
    MissionItem item = items.get(position);
    holder.text.setText(Html.fromHtml(item.getText()));
    // Position 0 takes the head icon even in a one-item list, where it is also the last; the last
    // item of the full list gets the bottom icon and no divider, so while collapsed the last
    // visible step shows a middle icon.
    if (position == 0) {
      holder.icon.setImageResource(R.drawable.cooladsdk_icon_mission_head);
    } else if (position == items.size() - 1) {
      holder.divider.setVisibility(View.GONE);
      holder.icon.setImageResource(R.drawable.cooladsdk_icon_mission_bottom);
    } else {
      holder.icon.setImageResource(R.drawable.cooladsdk_icon_mission_middle);
    }
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    // A full refresh, so item count and view types are recomputed together.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list yields 0; up to four items are shown whole, and longer lists show four rows
    // until expanded.
    return items == null ? 0 : (items.size() <= COLLAPSED_COUNT ? items.size() :
        expanded ? items.size() : COLLAPSED_COUNT);
  }

  @Override
  public int getItemViewType(int position) {
    // Only position 3 in the collapsed state is the "more" row.
    return position == 0 || expanded || position != COLLAPSED_COUNT - 1 ? TYPE_ITEM : TYPE_MORE;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (position == 0) bindItemHolder((ItemViewHolder) holder, position);
    else if (expanded || position != COLLAPSED_COUNT - 1)
      bindItemHolder((ItemViewHolder) holder, position);
    else bindMoreHolder((MoreViewHolder) holder);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_ITEM) {
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.valderen_list_item_mission, null);
      return new ItemViewHolder(layout);
    } else {
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.valderen_list_item_mission_more, null);
      // Inflated without a parent, so layout params are set here to stretch the row across the
      // width.
      layout.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new MoreViewHolder(layout);
    }
  }
}
