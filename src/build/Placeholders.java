// Makes the placeholder art and sounds under src/main/res (they are committed; this is how they were made):
//   java -Djava.awt.headless=true src/build/Placeholders.java src/main/res
// Each image is one solid shape, with a short word where the image alone would not tell what it is;
// each sound is a short plain tone pattern of its own. Nothing is fetched or drawn by hand.
import java.awt.*; import java.awt.geom.*; import java.awt.image.BufferedImage;
import javax.imageio.ImageIO; import javax.sound.sampled.*; import java.io.*;
/**
 * Generates the app's PNG images and WAV tones under the resource directory named by the first
 * argument. main splits each SPEC line into eight space-separated fields and hands them to draw.
 * draw fills one antialiased shape on a transparent canvas, can fit a short word over it, and
 * writes dir/name.png. main then splits each SOUNDS line into a name and its steps for tone, which
 * builds 16-bit mono samples and writes raw/name.wav. The static res field is the only shared
 * state, and every output path starts with it.
 */
public class Placeholders {
  /**
   * Root output directory taken from the first command-line argument; draw and tone both build
   * their paths from it, so it must be set before either runs.
   */
  static String res;
  // dir name w h shape fill(ARGB hex) text textColor
  static final String[] SPEC = {
    "drawable january 360 120 rect FF1565C0 1 B3FFFFFF", "drawable february 360 120 rect FFAD1457 2 B3FFFFFF",
    "drawable march 360 120 rect FF2E7D32 3 B3FFFFFF", "drawable april 360 120 rect FF6A1B9A 4 B3FFFFFF",
    "drawable may 360 120 rect FFEF6C00 5 B3FFFFFF", "drawable june 360 120 rect FF00838F 6 B3FFFFFF",
    "drawable july 360 120 rect FFC62828 7 B3FFFFFF", "drawable august 360 120 rect FF4E342E 8 B3FFFFFF",
    "drawable september 360 120 rect FF283593 9 B3FFFFFF", "drawable october 360 120 rect FFBF360C 10 B3FFFFFF",
    "drawable november 360 120 rect FF37474F 11 B3FFFFFF", "drawable december 360 120 rect FF00695C 12 B3FFFFFF",
    "drawable circlea 40 40 circle FFE0E0E0 - -", "drawable circleb 40 40 circle FF00897B - -",
    "drawable collect4 32 32 round FF78909C IN FFFFFFFF",
    "drawable fade_blue 64 64 rect 662196F3 - -", "drawable fade_red 64 64 rect 66F44336 - -",
    "drawable tonight 32 32 circle FF3949AB PM FFFFFFFF", "drawable tomorrow 32 32 circle FFFB8C00 +1 FFFFFFFF",
    "drawable lasttomorrow 32 32 circle FFF4511E +2 FFFFFFFF", "drawable weekday 32 32 circle FF8E24AA WE FFFFFFFF",
    "drawable nextmonday 32 32 circle FF43A047 MO FFFFFFFF", "drawable future 32 32 circle FF757575 ... FFFFFFFF",
    "drawable radius_grey_8dp 48 48 round8 FFEEEEEE - -", "drawable radius_white_3dp 48 48 round3 FFFFFFFF - -",
    "drawable wegoal_bar2 24 24 circle FFFFFFFF W FF39C3A2",
    "mipmap-xhdpi apro 48 48 round FF616161 A FFFFFFFF", "mipmap-xhdpi oval 36 36 circle FF9E9E9E - -",
    "mipmap-xhdpi back_black 48 48 round FF212121 BACK FFFFFFFF",
    "mipmap-xhdpi baseline_arrow_drop_down_black_18dp 36 36 tri_down FF424242 - -",
    "mipmap-xhdpi baseline_arrow_drop_up_black_18dp 36 36 tri_up FF424242 - -",
    "mipmap-xhdpi baseline_arrow_drop_down_black_24dp 48 48 tri_down FF424242 - -",
    "mipmap-xhdpi baseline_arrow_drop_up_black_24dp 48 48 tri_up FF424242 - -",
    "mipmap-xhdpi baseline_cake_black_24dp 48 48 circle FF5D4037 CAKE FFFFFFFF",
    "mipmap-xhdpi baseline_class_black_24dp 48 48 square FF37474F CLS FFFFFFFF",
    "mipmap-xhdpi baseline_description_black_24dp 48 48 square FF455A64 DOC FFFFFFFF",
    "mipmap-xhdpi baseline_favorite_black_24dp 48 48 circle FF880E4F FAV FFFFFFFF",
    "mipmap-xhdpi baseline_toys_black_24dp 48 48 round FF4A148C TOY FFFFFFFF",
    "mipmap-xhdpi social 48 48 circle FF1E88E5 SOC FFFFFFFF",
    "mipmap-xhdpi baseline_stars_black_24dp 48 48 star FF424242 - -",
    "mipmap-xhdpi baseline_star_black_24dp 48 48 star FF212121 - -",
    "mipmap-xhdpi baseline_flag_red_24dp 48 48 tri_right FFE53935 - -",
    "mipmap-xhdpi baseline_flag_red_16dp 32 32 tri_right FFE53935 - -",
    "mipmap-xhdpi baseline_outlined_flag_gray_16dp 32 32 tri_right FFBDBDBD - -",
    "mipmap-xhdpi baseline_view_week_black_24dp 48 48 round FF263238 WK FFFFFFFF",
    "mipmap-xhdpi baseline_view_agenda_black_24dp 48 48 round FF1B5E20 AG FFFFFFFF",
    "mipmap-xhdpi baseline_view_day_black_24dp 48 48 round FF004D40 DAY FFFFFFFF",
    "mipmap-xhdpi baseline_view_array_black_24dp 48 48 round FF3E2723 ARR FFFFFFFF",
    "mipmap-xhdpi baseline_view_module_black_18 36 36 round FF1A237E MOD FFFFFFFF",
    "mipmap-xhdpi baseline_view_list_black_24dp 48 48 round FF311B92 LIST FFFFFFFF",
    "mipmap-xhdpi baseline_check_box_outline_blank_black_18 36 36 square FFBDBDBD - -",
    "mipmap-xhdpi baseline_check_box_outline_blank_black_20 40 40 square FFBDBDBD - -",
    "mipmap-xhdpi baseline_done_black_18 36 36 square FF43A047 \u2713 FFFFFFFF",
    "mipmap-xhdpi baseline_check_circle_black_18 36 36 circle FF43A047 \u2713 FFFFFFFF",
    "mipmap-xhdpi baseline_radio_button_unchecked_black_18 36 36 circle FFBDBDBD - -",
    "mipmap-xhdpi baseline_delete_white_24 48 48 square FFFFFFFF DEL FFE53935",
    "mipmap-xhdpi baseline_done_white_24 48 48 square FFFFFFFF \u2713 FF43A047",
    "mipmap-xhdpi baseline_event_busy_black_36dp 72 72 square FF424242 BUSY FFFFFFFF",
    "mipmap-xhdpi baseline_folder_black_18 36 36 round FF8D6E63 DIR FFFFFFFF",
    "mipmap-xhdpi baseline_horizontal_split_black_24dp 48 48 rect FF546E7A SPL FFFFFFFF",
    "mipmap-xhdpi baseline_inbox_black_24 48 48 round FF00796B IN FFFFFFFF",
    "mipmap-xhdpi baseline_local_offer_black_24dp 48 48 round FFF57C00 TAG FFFFFFFF",
    "mipmap-xhdpi baseline_location_on_black_18 36 36 circle FFD81B60 LOC FFFFFFFF",
    "mipmap-xhdpi baseline_trending_up_black_18dp 36 36 tri_up FF43A047 - -",
    "mipmap-xhdpi baseline_trending_down_black_18dp 36 36 tri_down FFE53935 - -",
    "mipmap-xhdpi checkbox_all 48 48 square FF1E88E5 \u2713 FFFFFFFF",
    "mipmap-xhdpi checkbox_empty 48 48 square FFE0E0E0 - -",
    "mipmap-xhdpi greentick 40 40 circle FF2E7D32 \u2713 FFFFFFFF",
    "mipmap-xhdpi tickgreen 40 40 circle FF66BB6A \u2713 FFFFFFFF",
    "mipmap-xhdpi nopeople 48 48 circle FFBDBDBD ? FF616161",
    "mipmap-xhdpi switch_on 96 48 pill FF43A047 ON FFFFFFFF",
    "mipmap-xhdpi switch_off 96 48 pill FFBDBDBD OFF FF424242",
  };

  /**
   * Needs exactly one argument; with none, a[0] throws ArrayIndexOutOfBoundsException before any
   * file is written, and extra arguments are ignored.
   */
  public static void main(String[] a) throws Exception {
    res = a[0];
    for (String line : SPEC) {
      // Fields are split on single spaces, so no field, the text included, may contain a space,
      // and a doubled space would shift every later field. A line needs eight fields even when its
      // text is "-", though tc is then never parsed.
      String[] f = line.split(" ");
      draw(f[0], f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[4], f[5], f[6], f[7]);
    }
    // Sounds are made only after every image is written; the first field names the file and the
    // rest are passed unchanged as Hz/ms steps.
    for (String line : SOUNDS) {
      String[] f = line.split(" ");
      tone(f[0], java.util.Arrays.copyOfRange(f, 1, f.length));
    }
  }

  // name, then frequency/milliseconds steps (0 Hz is a pause)
  static final String[] SOUNDS = {
    "ring_1 880/150 0/50 660/150 0/50 880/150 0/50 660/150", "ring_2 523/200 0/60 784/200 0/60 523/200",
    "ring_3 1046/120 0/40 1046/120 0/40 1046/120 0/40 1046/120", "ring_4 440/300 0/80 554/300",
    "alert1 1200/100 0/100 1200/100 0/100 1200/100", "alert2 1000/400", "alert3 1500/80 0/60 1500/80",
    "alert4 700/150 0/50 700/150 0/50 700/150 0/50 700/150", "success2 523/100 659/100 784/100 1046/250",
    "notification1 988/200", "notification2 784/150 988/200", "notification4 659/250", "notification5 1319/150",
    "notification6 587/120 0/40 587/120", "notification7 1175/120 880/200", "notification8 698/150 880/150 1046/150",
    "notification9 1397/100 0/50 1175/100 0/50 988/150",
  };

  /**
   * Appends every step to one buffer, then wraps it as signed 16-bit little-endian mono at 8000 Hz
   * and writes it as WAV. Each step is its own sine burst whose phase restarts at zero and whose
   * ends ramp in and out.
   */
  static void tone(String name, String[] steps) throws Exception {
    int rate = 8000;
    ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    for (String step : steps) {
      String[] p = step.split("/");
      double hz = Double.parseDouble(p[0]);
      // Step length in samples: 880/150 gives 8000 * 150 / 1000 = 1200 samples, and integer
      // division drops any fraction. fade is 40 samples at each end.
      int n = rate * Integer.parseInt(p[1]) / 1000, fade = rate / 200; // 5 ms fades against clicks
      for (int i = 0; i < n; i++) {
        // Linear envelope, 0 at the first and last sample: for n = 1200, sample 20 gets 0.5,
        // samples 40 to 1159 get 1, and sample 1199 gets 0. A step of 80 samples (10 ms) or fewer
        // never reaches full volume.
        double env = Math.min(1, Math.min(i, n - 1 - i) / (double) fade);
        // A peak of 12000 stays inside the signed 16-bit limit of 32767. A 0 Hz step makes sin(0)
        // = 0 for every sample, which is how pauses become silence.
        int v = (int) Math.round(12000 * env * Math.sin(2 * Math.PI * hz * i / rate));
        // Low byte first, then high byte, matching the little-endian format declared below; the
        // mask and arithmetic shift give two's-complement bytes, so -1 is written as 0xFF, 0xFF.
        pcm.write(v & 0xff);
        pcm.write((v >> 8) & 0xff);
      }
    }
    byte[] b = pcm.toByteArray();
    // Signed and not big-endian, matching how the bytes were written above; a mismatch would play
    // as noise.
    AudioFormat fmt = new AudioFormat(rate, 16, 1, true, false);
    File out = new File(res + "/raw/" + name + ".wav");
    out.getParentFile().mkdirs();
    // Frames are bytes / 2 because a mono 16-bit frame takes two bytes: the 1200-sample step above
    // adds 2400 bytes and 1200 frames.
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b), fmt, b.length / 2), AudioFileFormat.Type.WAVE, out);
  }

  /**
   * Reads eight hex digits as AARRGGBB. Long.parseLong is needed because values such as FF1565C0
   * exceed Integer.MAX_VALUE. The int cast keeps the low 32 bits, and hasalpha = true reads the
   * top byte as alpha, so 662196F3 is drawn at alpha 0x66 = 102 of 255.
   */
  static Color argb(String hex) { return new Color((int) Long.parseLong(hex, 16), true); }

  /**
   * Pixels outside the shape stay fully transparent, since a new TYPE_INT_ARGB image starts at
   * zero. An unknown shape throws before anything is written.
   */
  static void draw(String dir, String name, int w, int h, String shape, String fill, String text, String tc) throws Exception {
    BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = im.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setColor(argb(fill));
    // A twelfth of the shorter side, at least 1: 48 gives 4, 36 and 40 give 3, 32 and 24 give 2.
    // rect, round8 and round3 ignore it and fill the whole canvas.
    int m = Math.max(1, Math.min(w, h) / 12); // margin for icons
    Shape s;
    switch (shape) {
      case "rect": s = new Rectangle(0, 0, w, h); break;
      // Arc sizes are corner diameters, so round8 has 8-pixel and round3 3-pixel corner radii.
      case "round8": s = new RoundRectangle2D.Float(0, 0, w, h, 16, 16); break;
      case "round3": s = new RoundRectangle2D.Float(0, 0, w, h, 6, 6); break;
      // For 48x48 this is a 40x40 box at (4, 4) with arc 4.
      case "square": s = new RoundRectangle2D.Float(m, m, w - 2 * m, h - 2 * m, m, m); break;
      // Arcs are a third of the full canvas: 48x48 gives a 40x40 box with 16-pixel arcs.
      case "round": s = new RoundRectangle2D.Float(m, m, w - 2 * m, h - 2 * m, w / 3f, h / 3f); break;
      case "circle": s = new Ellipse2D.Float(m, m, w - 2 * m, h - 2 * m); break;
      // The arc equals the inner height, so both ends are full semicircles: 96x48 gives an 88x40
      // box with arc 40.
      case "pill": s = new RoundRectangle2D.Float(m, m, w - 2 * m, h - 2 * m, h - 2 * m, h - 2 * m); break;
      // Corners are x,y pairs on the inset box: tri_up points to the top centre, tri_down to the
      // bottom centre, tri_right to the middle of the right edge.
      case "tri_up": s = poly(new float[]{w / 2f, m, w - m, h - m, m, h - m}); break;
      case "tri_down": s = poly(new float[]{m, m, w - m, m, w / 2f, h - m}); break;
      case "tri_right": s = poly(new float[]{m, m, w - m, h / 2f, m, h - m}); break;
      case "star": {
        float[] p = new float[20];
        for (int i = 0; i < 10; i++) {
          // Ten vertices alternate an outer radius of half the inset width with an inner one of a
          // fifth, starting straight up at -π/2 and turning 36 degrees each step; 48x48 with m = 4
          // gives radii 20 and 8.
          double r = (i % 2 == 0 ? 0.5 : 0.2) * (w - 2 * m), t = -Math.PI / 2 + i * Math.PI / 5;
          // Shifted down by 4% of the height, 1.92 px at 48, so the top point lands at y = 24 - 20
          // + 1.92 = 5.92.
          p[2 * i] = (float) (w / 2.0 + r * Math.cos(t)); p[2 * i + 1] = (float) (h / 2.0 + r * Math.sin(t) + h * 0.04);
        }
        s = poly(p); break;
      }
      // The exception leaves main, so images after this entry and all sounds are not made.
      default: throw new IllegalArgumentException(shape);
    }
    g.fill(s);
    // A text of "-" means no word; tc is parsed only inside this branch.
    if (!"-".equals(text)) {
      g.setColor(argb(tc));
      boolean wide = "rect".equals(shape) && w > 2 * h; // month badge: number on the right
      // Only the 360x120 rect entries count as wide: maxW = 108 and the start size is 72. Other
      // images start at half the height, with circles allowed 62% of the width and other shapes
      // 74%.
      float maxW = wide ? h * 0.9f : w * ("circle".equals(shape) ? 0.62f : 0.74f);
      float size = wide ? h * 0.6f : h * 0.5f;
      Font font;
      FontMetrics fm;
      // Shrinks by half a point until the word fits maxW. The size drops after each font is built,
      // so the last font tried is Math.round(4.5) = 5, and a word still too wide is drawn at that
      // size. 48x48 round "LIST" starts at 24 with maxW 35.52.
      do {
        font = new Font("DejaVu Sans", Font.BOLD, Math.round(size));
        fm = g.getFontMetrics(font);
        size -= 0.5f;
      } while (fm.stringWidth(text) > maxW && size > 4);
      g.setFont(font);
      // Wide badges keep a gap of a sixth of the height: at 120 that is 20, so text 50 wide starts
      // at 360 - 20 - 50 = 290. Other text is centred, rounded down to a whole pixel.
      int tx = wide ? w - h / 6 - fm.stringWidth(text) : (w - fm.stringWidth(text)) / 2;
      // Baseline that centres the ascent-plus-descent box: h = 48 with ascent 18 and descent 5
      // gives (48 - 23) / 2 + 18 = 30.
      int ty = (h - fm.getAscent() - fm.getDescent()) / 2 + fm.getAscent();
      g.drawString(text, tx, ty);
    }
    g.dispose();
    File out = new File(res + "/" + dir + "/" + name + ".png");
    out.getParentFile().mkdirs();
    ImageIO.write(im, "png", out);
  }

  /**
   * Needs an even-length array of at least two values, read as x,y pairs; closePath adds the edge
   * back to the first point.
   */
  static Shape poly(float[] p) {
    Path2D.Float path = new Path2D.Float();
    path.moveTo(p[0], p[1]);
    for (int i = 2; i < p.length; i += 2) path.lineTo(p[i], p[i + 1]);
    path.closePath();
    return path;
  }
}
