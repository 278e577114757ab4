package navigationutils

import android.os.Bundle
import androidx.navigation.NavController
import app.navigation.DepositItem

/** Navigation by action, as app.navigation.DepositItem does it. */
object NavigationUtils {
    fun navigate(navController: NavController, actionId: Int, args: Bundle?) = DepositItem.navigate(navController, actionId, args)
}
