package splashdomain

import app.di.MfmStorage
import app.di.ResourceProvider
import app.nudge.NudgeController
import app.text.DispatcherProvider
import javax.inject.Provider
import session.UserDataSource
import splashdata.SplashDataSource

/**
 * The data the splash works with beside the IWS config: the device, the stored users and
 * settings, the nudge controller and the app's resources.
 */
class SplashRepository(
    val dataSource: SplashDataSource,
    val dispatchers: DispatcherProvider,
    val userDataSource: UserDataSource,
    val storage: MfmStorage,
    val nudgeController: Provider<NudgeController>,
    val appResources: ResourceProvider,
)
