// Stand-in for the app's backend and for the geocoding/routing services: one HTTP server on 127.0.0.1 with a fresh
// in-memory state seeded from stubs/server (seed.json, gazetteer.json) on each start.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONObject

class StandInServer private constructor(private val http: HttpServer, val state: StandInState) {
    private val api = CourierApi(state)
    private val geo = GeoApi(state.gazetteer)
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Points Api, BackgroundSyncWorker and MapHelper (through their JVM system properties) at this server. */
    fun pointAppHere(): StandInServer {
        System.setProperty("cheguei.api.url", "$baseUrl/api")
        System.setProperty("cheguei.sync.api.url", "$baseUrl/api")
        System.setProperty("cheguei.sync.api_entregadores.url", "$baseUrl/api_entregadores")
        System.setProperty("cheguei.nominatim.url", "$baseUrl/search")
        System.setProperty("cheguei.mapbox.geocoding.url", "$baseUrl/geocoding/v5/mapbox.places")
        System.setProperty("cheguei.google.directions.url", "$baseUrl/maps/api/directions/json")
        System.setProperty("cheguei.osrm.url", baseUrl)
        return this
    }

    fun stop() = http.stop(0)

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.rawPath
            val q = form(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(state) {
                val api = Regex("^/(api|api_entregadores)/([^/]+)$").matchEntire(path)
                val osrm = Regex("^/route/v1/[^/]+/([^/]+)$").matchEntire(path)
                when {
                    api != null -> {
                        val json = if (ex.requestHeaders.getFirst("Content-Type").orEmpty().contains("x-www-form-urlencoded"))
                            JSONObject().apply { form(body).forEach { (k, v) -> put(k, v) } } else JSONObject(body.ifBlank { "{}" })
                        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.ifBlank { null } ?: q["token"]
                        this.api.handle(api.groupValues[2], ex.requestMethod, token, q, json)
                    }
                    path == "/search" -> geo.nominatim(q)
                    path.startsWith("/geocoding/v5/mapbox.places/") && path.endsWith(".json") ->
                        geo.mapbox(decode(path.removePrefix("/geocoding/v5/mapbox.places/").removeSuffix(".json")))
                    path == "/maps/api/directions/json" -> geo.google(q)
                    osrm != null -> geo.osrm(decode(osrm.groupValues[1]), q)
                    else -> CourierApi.fail("Caminho desconhecido: $path", 404)
                }
            }
        } catch (e: org.json.JSONException) {
            CourierApi.fail("JSON inválido: ${e.message}", 400)
        } catch (e: Exception) {
            CourierApi.fail("Erro interno: $e", 500)
        }
        val bytes = reply.body.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts on 127.0.0.1:port (0 = a free port) with state read afresh from dataDir. */
        fun start(port: Int = 0, dataDir: File = File("stubs/server")): StandInServer {
            val state = StandInState(JSONObject(File(dataDir, "seed.json").readText()), Gazetteer.load(File(dataDir, "gazetteer.json")))
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val server = StandInServer(http, state)
            http.createContext("/") { server.serve(it) }
            http.start()
            return server
        }

        private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

        private fun form(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            decode(it.substringBefore("=")) to decode(it.substringAfter("=", ""))
        }
    }
}

/** Runs the stand-in alone: args = [port (default 8085), data dir (default stubs/server)]. */
fun main(args: Array<String>) {
    val server = StandInServer.start(args.getOrNull(0)?.toInt() ?: 8085, File(args.getOrNull(1) ?: "stubs/server"))
    val c = server.state.couriers.first()
    println("Stand-in server: ${server.baseUrl} (API ${server.baseUrl}/api)")
    println("Login: ${c.celular} or ${c.email}, senha ${c.senha}")
}
