package app.transfers.ui

/** A transfer's scheduling option, as the scheduling menu lists it and the form shows its [label]. */
class AccountsService(@JvmField val label: String)
