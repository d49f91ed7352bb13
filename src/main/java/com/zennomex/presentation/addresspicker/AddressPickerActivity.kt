/*
 * Hosts the address picker flow in a single activity whose fragments are switched by Cicerone
 * inside content_frame. onCreate injects the fields from the address picker component and sets the
 * layout. On first creation it makes the search list the root screen, built from the launch
 * intent's SearchAddressArgs. The navigator is set while fragments are resumed and removed on
 * pause, so navigation commands are applied only in between. onDestroy clears the component that
 * onCreate took from ComponentProvider.
 */
package com.zennomex.presentation.addresspicker

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.di.ComponentProvider
import com.zennomex.logger.AppLogger
import com.zennomex.navigation2.SearchAddressPickerScreen
import com.zennomex.presentation.addresspicker.list.SearchAddressPickerFragment
import com.zennomex.presentation.addresspicker.mappicker.AddressPickerListView
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.ui.BaseActivity
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import javax.inject.Inject
import pro.taxi777.Taxi777.R

/**
 * Это activity является точкой входа в функцию выбора адреса.
 */
class AddressPickerActivity : BaseActivity() {

    /**
     * Filled in onCreate from the address picker component and used there to open the root search
     * screen.
     */
    @Inject
    public lateinit var router: CallbackRegistry

    /**
     * Receives the navigator in onResumeFragments and loses it in onPause.
     */
    @Inject
    public lateinit var navigatorHolder: NavigatorHolder

    @Inject
    public lateinit var analytics: AppLogger

    /**
     * Applies navigation commands as fragment transactions on content_frame, which comes from
     * activity_common.
     */
    private val navigator = object : SupportAppNavigator(this, R.id.content_frame) {
        override fun setupFragmentTransaction(
            command: Command,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction?
        ) {
            // Custom animations apply only to a Forward command going from the search list to the map
            // list view; every other transition keeps the default animations.
            if (command is Forward && currentFragment is SearchAddressPickerFragment && nextFragment is AddressPickerListView) {
                fragmentTransaction?.setCustomAnimations(
                    R.anim.slide_enter_from_bottom,
                    R.anim.fast_fade_out,
                    R.anim.slide_enter_from_bottom,
                    R.anim.fast_fade_out
                )
            }
        }

        // Runs when navigation goes back past the first screen. Before finishing, it logs the
        // search-address event only if the launch intent carries args with hasMainScreenState set.
        // With no extra, or with the flag false, it just finishes.
        override fun activityBack() {
            intent?.getParcelableExtra<SearchAddressArgs>("extra_search_address_args")?.let { args ->
                if (args.hasMainScreenState) {
                    analytics.logSearchAddressOpened(args)
                }
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before router and navigatorHolder are used below, because reading a
        // lateinit field before it is set throws.
        ComponentProvider.getAddressPickerComponent().injectAddressPicker(this)

        setContentView(R.layout.activity_common)

        // When savedInstanceState is not null, the fragment manager restores the existing
        // fragments, so the root screen is set only on first launch. The extra passed to the
        // screen may be null if the intent lacks it.
        if (savedInstanceState == null) {
            navigatorHolder.setNavigator(navigator)
            router.newRootScreen(SearchAddressPickerScreen(intent.getParcelableExtra("extra_search_address_args")))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with getAddressPickerComponent in onCreate; the component is cleared once this
        // activity is destroyed.
        ComponentProvider.clearAddressPickerComponent()
    }

    override fun onPause() {
        // Removed before super.onPause so that no command is turned into a fragment transaction
        // while the activity is not resumed.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set again here, after fragments are resumed, so commands issued while the activity was
        // paused are applied against a resumed fragment manager.
        navigatorHolder.setNavigator(navigator)
    }
}
