/*
 * Hosts the favorite-addresses flow and routes its screens through a Cicerone navigator into the
 * content frame. onCreate injects dependencies. On a fresh start it also reads the launch
 * arguments and sets the first root screen, and recreated instances keep the restored fragments.
 * The navigator is set in onResumeFragments and removed in onPause, so router commands reach this
 * activity only while it is resumed. The navigator also chooses the transition animations.
 */
package com.zennomex.presentation.favoriteaddresses

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zennomex.di.ComponentProvider
import com.zennomex.navigation2.FavoriteAddressesScreen
import com.zennomex.navigation2.SelectFavoriteAddressesScreen
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.favoriteaddresses.add.view.AddFavoriteAddressFragment
import com.zennomex.presentation.favoriteaddresses.view.FavoriteAddressesFragment
import com.zennomex.ui.BaseActivity
import com.zennomex.util.applyHorizontalSlideTransition
import com.zennomex.navigation.CallbackRegistry

import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

import javax.inject.Inject

import pro.taxi777.Taxi777.R

class FavoriteAddressesActivity : BaseActivity() {

    @Inject
    lateinit var navigatorHolder: NavigatorHolder
    @Inject
    lateinit var router: CallbackRegistry

    /**
     * Fragments are placed into R.id.content_frame of activity_common, and this override only
     * decides the transition animations.
     */
    private val navigator = object : SupportAppNavigator(this, R.id.content_frame) {
        override fun setupFragmentTransaction(
            command: Command,
            from: Fragment?,
            to: Fragment?,
            options: FragmentTransaction?
        ) {
            // Only a Forward command from the list fragment to the add fragment gets the horizontal
            // slide. Every other change keeps the default animations.
            if (command is Forward && from is FavoriteAddressesFragment && to is AddFavoriteAddressFragment) {
                options?.applyHorizontalSlideTransition()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before navigatorHolder and router are touched below.
        ComponentProvider.getFavoriteAddressesComponent().injectFavoriteAddresses(this)
        setContentView(R.layout.activity_common)

        // On recreation the fragment manager restores the screen stack, so no new root is set.
        if (savedInstanceState == null) {
            // Set before newRootScreen so the first command runs at once instead of waiting for
            // onResumeFragments.
            navigatorHolder.setNavigator(navigator)

            val args = intent.getParcelableExtra<FavoriteAddressesArgs?>(
                "extra_favorite_addresses_args"
            )

            // Starting without this extra fails immediately.
            if (args == null) {
                throw IllegalArgumentException(
                    FavoriteAddressesActivity::class.java.toString() +
                        " requires " + FavoriteAddressesArgs::class.java.toString() + " arguments"
                )
            }

            // Opens the selection list when favorites exist; otherwise it opens the favorites list
            // screen.
            if (args.hasFavorites) {
                router.newRootScreen(SelectFavoriteAddressesScreen(args))
            } else {
                router.newRootScreen(FavoriteAddressesScreen(args))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the favorites component held by ComponentProvider.
        ComponentProvider.clearFavoriteAddressesComponent()
    }

    override fun onPause() {
        // Removed before pausing so commands issued while in the background are not applied to
        // this activity.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set after fragments resume so the navigator works on a fragment manager that is ready.
        navigatorHolder.setNavigator(navigator)
    }
}
