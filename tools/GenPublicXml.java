import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes an aapt v1 public.xml that pins every resource id of a hand-written R.java.
 *
 * Usage: java GenPublicXml.java <R.java> <res dir> <out public.xml> [--all]
 *
 * Default: only names that are defined somewhere under <res dir> are written (aapt v1 rejects a
 * public entry whose resource is not defined: "Public symbol T/N declared here is not defined.").
 * With --all every R.java entry is written. Names of R.java that are not defined are listed on
 * stderr. A resource defined in res/ that R.java lacks is reported too (aapt would give it a free
 * id that R.java may already use for another name).
 */
public class GenPublicXml {
  public static void main(String[] args) throws IOException {
    if (args.length < 3) {
      System.err.println("usage: GenPublicXml <R.java> <res dir> <out public.xml> [--all]");
      System.exit(2);
    }
    Path rJava = Paths.get(args[0]);
    Path resDir = Paths.get(args[1]);
    Path out = Paths.get(args[2]);
    boolean all = args.length > 3 && args[3].equals("--all");

    // type -> (name -> id) from R.java
    Map<String, Map<String, Integer>> r = new TreeMap<>();
    Pattern cls = Pattern.compile("public static final class (\\w+)");
    Pattern fld = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    String type = null;
    for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
      Matcher m = cls.matcher(line);
      if (m.find()) { type = m.group(1); continue; }
      m = fld.matcher(line);
      if (m.find() && type != null && !type.equals("styleable")) {
        String v = m.group(2);
        int id = v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : (int) Long.parseLong(v);
        r.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), id);
      }
    }

    Map<String, Map<String, String>> defined = scanRes(resDir, out.toAbsolutePath().normalize());

    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
    sb.append("<!-- GENERATED from ").append(rJava.getFileName()).append(" by tools/GenPublicXml.java: do not edit -->\n");
    sb.append("<resources>\n");
    int written = 0;
    List<String> missing = new ArrayList<>();
    for (Map.Entry<String, Map<String, Integer>> t : r.entrySet()) {
      Map<String, String> def = defined.getOrDefault(t.getKey(), Map.of());
      List<Map.Entry<String, Integer>> es = new ArrayList<>(t.getValue().entrySet());
      es.sort(Map.Entry.comparingByValue());
      for (Map.Entry<String, Integer> e : es) {
        if (t.getKey().equals("id")) {
          // aapt v1 does not count "@+id/x" in a layout as a definition for public.xml: define every id here
          sb.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", e.getKey()));
        } else if (!all && !def.containsKey(e.getKey())) { missing.add(t.getKey() + "/" + e.getKey()); continue; }
        sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), def.getOrDefault(e.getKey(), e.getKey()), e.getValue()));
        written++;
      }
    }
    sb.append("</resources>\n");
    Files.createDirectories(out.toAbsolutePath().getParent());
    Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);

    List<String> extra = new ArrayList<>();
    for (Map.Entry<String, Map<String, String>> d : defined.entrySet()) {
      Map<String, Integer> known = r.getOrDefault(d.getKey(), Map.of());
      for (String n : d.getValue().keySet()) if (!known.containsKey(n)) extra.add(d.getKey() + "/" + n);
    }
    System.err.println("GenPublicXml: " + written + " public ids written to " + out
        + "; R.java names not defined in res: " + missing.size()
        + "; res names not in R.java: " + extra.size() + (extra.isEmpty() ? "" : " " + extra));
  }

  static final Pattern VALUE_EL = Pattern.compile(
      "<(string-array|integer-array|array|string|color|dimen|style|drawable|attr|declare-styleable|bool|integer|plurals|fraction|item)(?=[\\s/>])([^>]*)>");
  static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*\"([^\"]+)\"");
  static final Pattern TYPE = Pattern.compile("\\btype\\s*=\\s*\"([^\"]+)\"");
  static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
  static final Pattern STYLE_ITEM_CTX = Pattern.compile("<style\\b(?:[^>]*[^/>])?>.*?</style>|<(string-array|integer-array|array|plurals)\\b(?:[^>]*[^/>])?>.*?</\\1>", Pattern.DOTALL);

  /** type -> (R.java field name -> real name) defined under res/ (files, values entries, @+id/). */
  static Map<String, Map<String, String>> scanRes(Path res, Path skip) throws IOException {
    Map<String, Map<String, String>> d = new TreeMap<>();
    if (!Files.isDirectory(res)) return d;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
    for (Path f : files) {
      if (f.toAbsolutePath().normalize().equals(skip)) continue;
      String dir = f.getParent().getFileName().toString();
      String dirType = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
      String fn = f.getFileName().toString();
      String base = fn.endsWith(".9.png") ? fn.substring(0, fn.length() - 6)
          : fn.contains(".") ? fn.substring(0, fn.indexOf('.')) : fn;
      boolean xml = fn.endsWith(".xml");
      String text = xml ? Files.readString(f, StandardCharsets.UTF_8) : "";
      if (xml) {
        Matcher m = PLUS_ID.matcher(text);
        while (m.find()) add(d, "id", m.group(1));
      }
      if (!dirType.equals("values")) { add(d, dirType, base); continue; }
      // values: drop <style>/<array> bodies' <item>s (they define nothing), then scan elements
      String flat = STYLE_ITEM_CTX.matcher(text).replaceAll(mr -> {
        String g = mr.group();
        int end = g.indexOf('>');
        return Matcher.quoteReplacement(g.substring(0, end + 1));
      });
      Matcher m = VALUE_EL.matcher(flat);
      while (m.find()) {
        String el = m.group(1), attrs = m.group(2);
        Matcher nm = NAME.matcher(attrs);
        if (!nm.find()) continue;
        String name = nm.group(1);
        if (name.startsWith("android:")) continue;
        String t;
        switch (el) {
          case "string-array": case "integer-array": t = "array"; break;
          case "declare-styleable": t = "styleable"; break;
          case "item": { Matcher tm = TYPE.matcher(attrs); if (!tm.find()) continue; t = tm.group(1); break; }
          default: t = el;
        }
        add(d, t, name);
      }
    }
    d.remove("styleable");
    return d;
  }

  static void add(Map<String, Map<String, String>> d, String t, String n) {
    d.computeIfAbsent(t, k -> new TreeMap<>()).put(n.replace('.', '_').replace('-', '_'), n);
  }
}
