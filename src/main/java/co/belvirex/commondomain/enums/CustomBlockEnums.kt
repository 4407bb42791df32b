/*
 * Custom block web view states, and toast kinds for the host.
 */
package co.belvirex.commondomain.enums

enum class CustomBlockWebViewState { Initial, LoadingVariables, LoadSuccess }

enum class ToastType { SUCCESS, ERROR }
