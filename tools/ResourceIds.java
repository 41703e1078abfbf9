/*
 * Reads the int constants of an R.java into a map from "type/name" to number, keyed by the nested
 * class each constant follows. In pin mode it walks a resource directory to learn which type/name
 * pairs exist, then writes values/public.xml fixing those pairs to R.java's numbers, plus
 * values/r_ids.xml declaring every id name. In check mode it reads a second R.java the same way
 * and exits with status 1 if any shared name has a different number.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build tool: keeps the packaged resources on the numbers that the committed R.java gives them.
 *   pin R.java RES_DIR      writes RES_DIR/values/public.xml (and the R.id names as ids) for every
 *                           resource of RES_DIR that R.java names
 *   check R.java AAPT_R     fails when aapt's R.java gives a name another number than R.java
 */
public class ResourceIds {

    /**
     * The last class line seen sets the type for the constants after it, so each nested class's
     * ints are filed under that class's name.
     */
    private static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)");
    /**
     * Matches decimal or hex; "int[]" is not matched because whitespace must follow "int".
     * Long.decode turns "0x7f020001" into 2130837505.
     */
    private static final Pattern INT = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    private static final Pattern VALUE = Pattern.compile(
            "<(string|color|dimen|style|attr|bool|integer|string-array|integer-array|array|plurals|item)\\b([^>]*)>");
    private static final Pattern ATTR = Pattern.compile("(name|type)\\s*=\\s*\"([^\"]+)\"");

    /**
     * Any first argument other than "pin" runs the check.
     */
    public static void main(String[] args) throws IOException {
        Map<String, Long> r = ids(Path.of(args[1]));
        if (args[0].equals("pin")) {
            pin(r, Path.of(args[2]));
        } else {
            Map<String, Long> aapt = ids(Path.of(args[2]));
            int wrong = 0;
            // Only names present in both files are compared; a name only aapt gives is ignored.
            // For example, drawable/icon at 0x7f020002 against 0x7f020001 prints one line and
            // exits 1.
            for (Map.Entry<String, Long> e : aapt.entrySet()) {
                Long want = r.get(e.getKey());
                if (want != null && !want.equals(e.getValue())) {
                    System.err.printf("%s is 0x%x, R.java says 0x%x%n", e.getKey(), e.getValue(), want);
                    wrong++;
                }
            }
            if (wrong > 0) {
                System.exit(1);
            }
        }
    }

    /** "type/name" -> number, in the order of the file. */
    private static Map<String, Long> ids(Path rJava) throws IOException {
        Map<String, Long> ids = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) {
                type = c.group(1);
            }
            Matcher m = INT.matcher(line);
            // Styleable ints are skipped because they are attribute indices, not resource ids.
            if (m.find() && type != null && !type.equals("styleable")) {
                ids.put(type + "/" + m.group(1), Long.decode(m.group(2)));
            }
        }
        return ids;
    }

    private static void pin(Map<String, Long> r, Path res) throws IOException {
        Set<String> defined = new TreeSet<>();
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Qualifiers are dropped from the folder name, so "drawable-hdpi" becomes
                // "drawable" and "values-zh" becomes "values".
                String dir = f.getParent().getFileName().toString().split("-")[0];
                String name = f.getFileName().toString();
                if (!dir.equals("values")) {
                    // The name is cut at the first dot, so "bg.9.png" is recorded as drawable/bg.
                    defined.add(dir + "/" + name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.')));
                    continue;
                }
                Matcher m = VALUE.matcher(Files.readString(f));
                while (m.find()) {
                    // Both "string-array" and "integer-array" count as "array"; plurals keep their
                    // own tag.
                    String tag = m.group(1).endsWith("array") ? "array" : m.group(1);
                    Map<String, String> attrs = new LinkedHashMap<>();
                    Matcher a = ATTR.matcher(m.group(2));
                    while (a.find()) {
                        attrs.put(a.group(1), a.group(2));
                    }
                    // An item such as <item type="dimen" name="gap"> counts as dimen/gap. An item
                    // with no type attribute, as inside a style, yields null and is skipped.
                    if (tag.equals("item")) {
                        tag = attrs.get("type");
                    }
                    if (tag != null && attrs.containsKey("name")) {
                        defined.add(tag + "/" + attrs.get("name"));
                    }
                }
            }
        }
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Both outputs start with the same XML header.
        StringBuilder pub = new StringBuilder(ids);
        for (Map.Entry<String, Long> e : r.entrySet()) {
            String[] tn = e.getKey().split("/");
            // Every id is declared and pinned, even though the walk above never collects id names
            // from layouts.
            if (tn[0].equals("id")) {
                ids.append("  <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
            } else if (!defined.contains(e.getKey())) {
                continue;
            }
            // Entries are written in R.java's order, each with its number in hex.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>%n", tn[0], tn[1], e.getValue()));
        }
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/r_ids.xml"), ids.append("</resources>\n"));
        Files.writeString(res.resolve("values/public.xml"), pub.append("</resources>\n"));
    }
}
