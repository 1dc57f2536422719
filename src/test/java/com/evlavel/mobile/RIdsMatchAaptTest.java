package com.evlavel.mobile;

import static org.junit.Assert.assertTrue;

import com.evlavel.mobile.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Plain JUnit (no Robolectric): every id that aapt gave out (target/aapt/gen/R.txt) for a name the
 * hand-written R.java also has must be the R.java number. Catches a resource that public.xml missed.
 */
public class RIdsMatchAaptTest {
    @Test public void aaptIdsEqualHandWrittenR() throws Exception {
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (String line : Files.readAllLines(new File(System.getProperty("aapt.gen", "target/aapt/gen"), "R.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+");   // int <type> <name> 0x7f......
            if (p.length != 4 || !p[0].equals("int") || p[1].equals("styleable")) continue;
            Class<?> c;
            try { c = Class.forName(R.class.getName() + "$" + p[1]); } catch (ClassNotFoundException e) { continue; }
            int expected;
            try { expected = c.getField(p[2]).getInt(null); } catch (NoSuchFieldException e) { continue; }
            checked++;
            if (expected != (int) Long.parseLong(p[3].substring(2), 16)) {
                wrong.add(p[1] + "/" + p[2] + " aapt=" + p[3] + " R.java=0x" + Integer.toHexString(expected));
            }
        }
        assertTrue("nothing checked", checked > 0);
        assertTrue("ids differ: " + wrong, wrong.isEmpty());
    }
}
