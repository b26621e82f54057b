package client.config

/**
 * Loads `config/server.properties`, applies the UI scale and prints the world list address.
 */
fun main() {
    Configuration.read()
    Configuration.applyUiScale()
    println(Configuration.worldlistUrl())
}
