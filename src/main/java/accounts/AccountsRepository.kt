package accounts

/** The member's accounts (app.transactions.AccountsRepository). */
typealias AccountsRepository = app.transactions.AccountsRepository
