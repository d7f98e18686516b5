/*
 * Footer row for the paged notifications list, showing a progress bar only while the network state
 * is RUNNING.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  companion object {
    fun create(parent: ViewGroup): LoadingViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_loading, parent, false)
      return LoadingViewHolder(view)
    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden loader takes up no space.
     */
    fun toVisibility(constraint: Boolean): Int {
      return if (constraint) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }
  }


  /**
   * A null state counts as not running and hides the loader.
   */
  fun bindTo(networkState: NetworkState?) {
    itemView.findViewById<ProgressBar>(R.id.progress_loader).visibility =
      toVisibility(networkState?.status == Status.RUNNING)
  }
}
