/*
 * Wraps the order screen for one order number. It builds and injects its own component. Then, on
 * first creation only, it navigates to the order screen with the number passed to newInstance.
 */
package order

import android.os.Bundle

import component.OrderNumberComponent
import component.OrderNumberComponentFactory

import di.ComponentHolder

import module.FragmentModule

import p5.p_2
import p5.j_2

import ru.lifemart.android.Screens

import ui.BaseFragment

class OrderNumberFragment : BaseFragment(), ComponentHolder<OrderNumberComponent> {

    override lateinit var router: p_2
    override lateinit var holder: j_2

    private var component: OrderNumberComponent? = null

    private fun injectComponent() {
        component = OrderNumberComponentFactory.builder().appComponent(appComponent()).parentComponent(parentComponent()).fragmentModule(FragmentModule(this)).build()
        component!!.inject(this)
    }

    companion object {
        fun newInstance(orderNumber: String): OrderNumberFragment = OrderNumberFragment().apply {
            // A capacity of one matches the single value stored.
            arguments = Bundle(1).apply {
                putString(ARG_ORDER_NUMBER, orderNumber)
            }
        }
        private const val ARG_ORDER_NUMBER = "ru.goulash.foodgarden.order_number"
    }

    override fun getComponent(): OrderNumberComponent = component!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so router is set before it is used below.
        injectComponent()
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // A missing argument yields an empty order number.
            router.h(Screens.orderScreen(true, requireArguments().getString(ARG_ORDER_NUMBER, "")))
        }
    }
}
