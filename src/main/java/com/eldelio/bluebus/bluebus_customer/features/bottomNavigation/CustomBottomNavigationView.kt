package com.eldelio.bluebus.bluebus_customer.features.bottomNavigation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * MainActivity's bottom navigation bar, declared in activity_main.
 */
class CustomBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs)
