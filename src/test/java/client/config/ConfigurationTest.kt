/*
 * Tests how Configuration reads config/server.properties, applies the UI scale and builds the
 * world list address. Each test sets Configuration's shared mutable fields directly or through the
 * read helper, then checks them. cleanUp runs after every test and removes the file and the
 * sun.java2d.uiScale property, so no state carries into the next test.
 */
package client.config

import java.io.File
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class ConfigurationTest {

    private val file = File("config/server.properties")

    /**
     * Creates the config directory if needed and replaces the file's contents before calling
     * Configuration.read.
     */
    private fun read(text: String) {
        file.parentFile.mkdirs()
        file.writeText(text)
        Configuration.read()
    }

    @AfterTest
    fun cleanUp() {
        file.delete()
        // Without this, a scale set by one test would break the null checks in
        // applyUiScaleLeavesPropertyAlone.
        System.clearProperty("sun.java2d.uiScale")
    }

    @Test
    fun readLoadsEveryKey() {
        read("server.address=10.0.0.5\nworldlist.port=9000\nworldlist.url=http://w/\nui.scale=2\n")
        assertEquals("10.0.0.5", Configuration.SERVER_ADDRESS)
        assertEquals(9000, Configuration.WORLDLIST_PORT)
        assertEquals("http://w/", Configuration.WORLDLIST_URL)
        assertEquals("2", Configuration.UI_SCALE)
    }

    @Test
    fun readKeepsAddressWhenMissingAndPortWhenNotAnInteger() {
        // Fields are preset because Configuration keeps its values between tests.
        Configuration.SERVER_ADDRESS = "kept"
        Configuration.WORLDLIST_PORT = 1234
        read("worldlist.port=abc\n")
        assertEquals("kept", Configuration.SERVER_ADDRESS)
        assertEquals(1234, Configuration.WORLDLIST_PORT)
    }

    @Test
    fun applyUiScaleSetsProperty() {
        Configuration.UI_SCALE = "1.5"
        Configuration.applyUiScale()
        assertEquals("1.5", System.getProperty("sun.java2d.uiScale"))
    }

    @Test
    fun applyUiScaleLeavesPropertyAlone() {
        // A blank, zero, non-numeric or 1.0 scale must leave the property unset.
        for (scale in listOf("", "0", "abc", "1.0")) {
            Configuration.UI_SCALE = scale
            Configuration.applyUiScale()
            assertNull(System.getProperty("sun.java2d.uiScale"), scale)
        }
        // A property that is already set must win over UI_SCALE.
        System.setProperty("sun.java2d.uiScale", "3")
        Configuration.UI_SCALE = "2"
        Configuration.applyUiScale()
        assertEquals("3", System.getProperty("sun.java2d.uiScale"))
    }

    @Test
    fun worldlistUrlIsBuiltUnlessOverridden() {
        Configuration.SERVER_ADDRESS = "host"
        Configuration.WORLDLIST_PORT = 81
        Configuration.WORLDLIST_URL = ""
        assertEquals("http://host:81/slr.ws?order=LPWM", Configuration.worldlistUrl())
        Configuration.WORLDLIST_URL = "http://other/"
        assertEquals("http://other/", Configuration.worldlistUrl())
    }
}
