// Stand-in for the list server (listas-servidor.example), which can't be had: a small working replacement
// of the six pages that the app loads under /android/cliente/, JDK only, data in memory, every page
// computed from what the app sends. Prices come from precios.csv beside this file.
// Start, from the project's root: java stubs/Servidor.java PORT

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Servidor {

    static final Map<String, Map<String, String>> usuarios = new LinkedHashMap<>();
    static final Map<String, String[]> precios = new HashMap<>(); // codigo -> descripcion, precio
    static final List<Renglon> lista = new ArrayList<>();

    static class Renglon {
        String articulo, rubro, cantidad, evento, codigo, tomada, precio;
    }

    public static void main(String[] args) throws IOException {
        for (String linea : Files.readAllLines(Path.of("stubs", "precios.csv"), StandardCharsets.UTF_8)) {
            String[] campos = linea.split(";");
            precios.put(campos[0], new String[]{campos[1], campos[2]});
        }
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        servidor.createContext("/android/cliente/", Servidor::atender);
        servidor.start();
        System.out.println("Servidor de listas en http://localhost:" + args[0] + "/android/cliente/");
    }

    static void atender(HttpExchange pedido) throws IOException {
        String pagina = pedido.getRequestURI().getPath().substring("/android/cliente/".length());
        Map<String, String> p = parametros(pedido.getRequestURI().getRawQuery());
        String cuerpo;
        int estado = 200;
        switch (pagina) {
            case "cargarusuario.php":
                usuarios.put(p.get("correo"), p);
                cuerpo = "<h1>¡Bienvenido, " + html(p.get("nombre")) + "!</h1>";
                break;
            case "cargarlista_.php":
                lista.clear();
                for (String fila : p.getOrDefault("lista", "").split("\\*")) {
                    // DESCRIP-RUBRO-CANTIDAD-EVENTO: el artículo puede llevar guiones, los otros tres no.
                    String[] c = fila.split("-", -1);
                    int n = c.length;
                    if (n < 4) continue;
                    Renglon r = new Renglon();
                    r.articulo = String.join("-", Arrays.copyOf(c, n - 3));
                    r.rubro = c[n - 3];
                    r.cantidad = c[n - 2];
                    r.evento = c[n - 1];
                    lista.add(r);
                }
                cuerpo = tabla();
                break;
            case "listaValidada.php":
                cuerpo = tabla();
                break;
            case "codebar.php": {
                int numero;
                try {
                    numero = Integer.parseInt(p.getOrDefault("renglon", ""));
                } catch (NumberFormatException e) {
                    numero = 0;
                }
                if (numero < 1 || numero > lista.size()) {
                    cuerpo = "<p>El renglón " + html(p.get("renglon")) + " no está en la lista.</p>" + tabla();
                } else {
                    Renglon r = lista.get(numero - 1);
                    r.codigo = p.getOrDefault("articulo", "");
                    r.tomada = p.getOrDefault("cantidad", "");
                    String[] precio = precios.get(r.codigo);
                    r.precio = precio == null ? "sin precio" : "$ " + precio[1];
                    cuerpo = tabla();
                }
                break;
            }
            case "precio.php": {
                String[] precio = precios.get(p.getOrDefault("articulo", ""));
                cuerpo = precio == null
                        ? "<p>El artículo " + html(p.get("articulo")) + " no tiene precio.</p>"
                        : "<h1>" + html(precio[0]) + "</h1><h2>$ " + html(precio[1]) + "</h2>";
                break;
            }
            case "reset/reset_lista.php":
                lista.clear();
                cuerpo = "<p>Lista reiniciada.</p>";
                break;
            default:
                estado = 404;
                cuerpo = "<p>No existe la página " + html(pagina) + ".</p>";
        }
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + cuerpo + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        pedido.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        pedido.sendResponseHeaders(estado, bytes.length);
        try (OutputStream salida = pedido.getResponseBody()) {
            salida.write(bytes);
        }
    }

    static String tabla() {
        if (lista.isEmpty()) return "<p>La lista está vacía.</p>";
        StringBuilder t = new StringBuilder("<table border=\"1\"><tr><th>Renglón</th><th>Artículo</th><th>Rubro</th>"
                + "<th>Cantidad</th><th>Lista</th><th>Código</th><th>Tomada</th><th>Precio</th></tr>");
        for (int i = 0; i < lista.size(); i++) {
            Renglon r = lista.get(i);
            t.append("<tr><td>").append(i + 1);
            for (String celda : new String[]{r.articulo, r.rubro, r.cantidad, r.evento, r.codigo, r.tomada, r.precio}) {
                t.append("</td><td>").append(celda == null ? "" : html(celda));
            }
            t.append("</td></tr>");
        }
        return t.append("</table>").toString();
    }

    static Map<String, String> parametros(String consulta) {
        Map<String, String> p = new HashMap<>();
        if (consulta == null) return p;
        for (String par : consulta.split("&")) {
            int igual = par.indexOf('=');
            String nombre = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            p.put(URLDecoder.decode(nombre, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
        }
        return p;
    }

    static String html(String texto) {
        return texto == null ? "" : texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
