package com.cylavel.mfm.accounts.details

/** What an item of the account details page's menu does when it is picked (MenuItemClickListener). */
interface AccountDetailsMenuAction : () -> Unit
