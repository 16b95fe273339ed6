/*
 * Extensions that take view-binding and action-bar setup out of fragments and activities. The
 * fragment delegate keeps one binding per view lifecycle, so the first access after a view is
 * recreated binds the new view.
 */
package com.braridex.point.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's view binding, bound to its view on first use and dropped when the view is
 * destroyed.
 */
fun <T : ViewBinding> Fragment.fragmentViewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
        private var binding: T? = null

        // Reading with no view, before onCreateView or after onDestroyView, throws from
        // requireView.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            binding ?: bind(thisRef.requireView()).also {
                binding = it
                // The observer is added only when a binding is created, so it is registered once
                // for each view lifecycle.
                thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            }

        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }

/** Shows [title] in the hosting activity's action bar. */
fun Fragment.setFragmentTitle(title: String) {
    (activity as? AppCompatActivity)?.supportActionBar?.title = title
}

/** Makes [toolbar] the activity's action bar with [title] and a back arrow. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, title: String) {
    // Must come before supportActionBar is read, because that property is null until an action bar
    // is set.
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        this.title = title
        setDisplayHomeAsUpEnabled(true)
    }
}
