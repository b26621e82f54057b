/*
 * Holds client connection and display settings as mutable defaults, which read() overwrites from
 * config/server.properties. A missing file, a read failure or a missing key keeps the default.
 * read() should run before applyUiScale() and worldlistUrl(), since both use the loaded values.
 */
package client.config

import java.io.File
import java.io.FileInputStream
import java.util.Properties

object Configuration {

    var SERVER_ADDRESS = "127.0.0.1"
    var WORLDLIST_PORT = 8080
    var WORLDLIST_URL = ""
    var UI_SCALE = ""

    fun read() {
        val file = File("config/server.properties")
        if (!file.exists()) {
            println("[config] config/server.properties not found - using defaults (server=$SERVER_ADDRESS)")
            return
        }
        try {
            val props = Properties()
            FileInputStream(file).use { stream ->
                props.load(stream)
            }
            SERVER_ADDRESS = props.getProperty("server.address", SERVER_ADDRESS).trim()
            // A non-numeric port such as "80a" gives null from toIntOrNull, so the earlier port is
            // kept.
            WORLDLIST_PORT = props.getProperty("worldlist.port", WORLDLIST_PORT.toString()).trim().toIntOrNull() ?: WORLDLIST_PORT
            // Unlike the address and port, these keys fall back to an empty string, which the
            // later methods treat as unset.
            WORLDLIST_URL = props.getProperty("worldlist.url", "").trim()
            UI_SCALE = props.getProperty("ui.scale", "").trim()

            println("[config] loaded config/server.properties (server=$SERVER_ADDRESS worldlist=${worldlistUrl()})")
        } catch (e: Exception) {
            println("[config] failed to read config/server.properties (${e.message}) - using defaults")
        }
    }

    /**
     * Applies the optional [UI_SCALE] override by setting `sun.java2d.uiScale`,
     * only when `ui.scale` is set in `config/server.properties`.
     */
    fun applyUiScale() {
        // An already set sun.java2d.uiScale takes precedence over the configured value.
        if (System.getProperty("sun.java2d.uiScale")?.isNotBlank() == true) return
        if (UI_SCALE.isEmpty()) return

        val value = UI_SCALE.toDoubleOrNull()
        if (value == null || value <= 0.0) {
            println("[config] ignoring ui.scale=$UI_SCALE - not a positive number")
            return
        }
        // Any text parsing to exactly 1.0, such as "1.00", leaves the property unset.
        if (value == 1.0) return

        // The raw string is stored rather than the parsed double, so "1.50" stays "1.50".
        System.setProperty("sun.java2d.uiScale", UI_SCALE)
        println("[config] ui scale ${UI_SCALE}x")
    }

    fun worldlistUrl(): String =
        if (WORLDLIST_URL.isNotEmpty()) WORLDLIST_URL
        else "http://$SERVER_ADDRESS:$WORLDLIST_PORT/slr.ws?order=LPWM"
}
