package com.zennomex.navigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Базовая ViewHolder
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
