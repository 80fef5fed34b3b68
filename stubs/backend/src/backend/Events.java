// School servers' stand-in (see Backend): the school's latest events with their pictures, and the pictures
// themselves (small plain placeholder images).
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.table;

class Events {

    static void register() {
        route("Ltst_Events", Events::latest);
        route("img_Notice", Events::picture);
        route("pgallery", Events::picture);
    }

    /** The events of that name, or every event when none is named: the first picture, heading, line and Image1-12. */
    @SuppressWarnings("unchecked")
    static Object latest(Backend.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : table("latestEvents")) {
            if (req.get("EventName").isEmpty() || req.get("EventName").equalsIgnoreCase((String) e.get("EventName"))) {
                List<String> pictures = (List<String>) e.get("pictures");
                Map<String, Object> r = row("id", e.get("id"), "File", pictures.get(0), "Head", e.get("EventName"),
                        "Line", e.get("Line"));
                for (int n = 1; n <= 12; n++) {
                    r.put("Image" + n, n <= pictures.size() ? pictures.get(n - 1) : "");
                }
                rows.add(r);
            }
        }
        return rows;
    }

    /** A picture an event names (the file is the last part of the path), as a plain grey image; any other finds nothing. */
    static Object picture(Backend.Req req) throws Exception {
        for (Map<String, Object> e : table("latestEvents")) {
            if (((List<?>) e.get("pictures")).contains(req.get("pathId"))) {
                BufferedImage image = new BufferedImage(160, 110, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.LIGHT_GRAY);
                g.fillRect(0, 0, 160, 110);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
        }
        return "";
    }
}
