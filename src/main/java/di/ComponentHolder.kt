/*
 * Implemented by fragments whose component child fragments find through
 * BaseFragment.parentComponent.
 */
package di

interface ComponentHolder<T> {

    fun getComponent(): T
}
