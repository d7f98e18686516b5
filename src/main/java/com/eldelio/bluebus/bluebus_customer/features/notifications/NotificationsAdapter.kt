/*
 * Paged adapter for notifications that can add one footer row after the paged items, shown
 * whenever networkState is set and differs from LOADED. Layout ids serve as view types, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder all agree that item_loading is the
 * footer and item_notification is a data row. setNetworkState compares whether the footer exists
 * before and after a change and sends the matching insert, remove or change notice.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.dalderel.bluebuscustomer.data.model.Notification

class NotificationsAdapter : PagedListAdapter<Notification, RecyclerView.ViewHolder>(
  DIFF_CALLBACK
) {

  private var networkState: NetworkState? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Any other view type throws, because getItemViewType returns only these two layout ids.
    return if (viewType == R.layout.item_loading) {
      LoadingViewHolder.create(parent)
    } else if (viewType == R.layout.item_notification) {
      NotificationViewHolder.create(parent)
    } else {
      throw IllegalArgumentException("Unknown view type $viewType")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val dataItemViewType = getItemViewType(position)
    if (dataItemViewType == R.layout.item_loading) {
      (holder as LoadingViewHolder).bindTo(networkState)
    } else if (dataItemViewType == R.layout.item_notification) {
      // The !! throws if the paged list holds a null placeholder at this position.
      val item = getItem(position)!!
      (holder as NotificationViewHolder).bind(item)
    }
  }


  private fun hasExtraRow(): Boolean {
    // LOADING and error states both count, because data class equality compares status and
    // message; a null state means no footer.
    return networkState != null && networkState != NetworkState.LOADED
  }

  override fun getItemViewType(position: Int): Int {
    // With 5 paged items and a footer, itemCount is 6, so position 5 is the loader.
    return if (hasExtraRow() && position == itemCount - 1) {
      R.layout.item_loading
    } else {
      R.layout.item_notification
    }
  }

  override fun getItemCount(): Int {
    return super.getItemCount() + if (hasExtraRow()) 1 else 0
  }

  fun setNetworkState(newNetworkState: NetworkState?) {
    val previousState = networkState
    val previousExtraRow = hasExtraRow()
    networkState = newNetworkState
    val newExtraRow = hasExtraRow()
    // super.getItemCount() is the footer's index: with 5 items the footer is inserted at or
    // removed from index 5.
    if (previousExtraRow != newExtraRow) {
      if (previousExtraRow) {
        notifyItemRemoved(super.getItemCount())
      } else {
        notifyItemInserted(super.getItemCount())
      }
    } else if (newExtraRow && previousState != newNetworkState) {
      // The footer stays but its state changed, for example from LOADING to an error, so only the
      // last row is rebound.
      notifyItemChanged(itemCount - 1)
    }
  }

  companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Notification>() {
            override fun areItemsTheSame(
                oldItem: Notification,
                newItem: Notification
            ): Boolean {
                // Whole-object equality also decides identity, so an edited notification is seen
                // by DiffUtil as a removal plus an insertion rather than an update.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: Notification,
                newItem: Notification
            ): Boolean {
                return oldItem == newItem
            }


        }

    }
}
