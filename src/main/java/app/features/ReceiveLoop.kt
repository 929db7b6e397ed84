package app.features

import android.util.Log
import app.util3.Logger2

class ReceiveLoop(private val manager: LangRepository) {

    suspend fun run() {
        // Never returns normally; it stops only when receive or requestInstall throws.
        while (true) {
            val modules = manager.requestChannel.receive()
            Logger2.isLoggable(Log.DEBUG)
            manager.requestInstall(modules)
        }
    }
}
