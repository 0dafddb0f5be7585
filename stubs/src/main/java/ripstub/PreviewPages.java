package ripstub;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The job preview of the stand-in. It renders nothing: every page image is a blank placeholder of
 * the page's shape, made here with javax.imageio. The images, with no session:
 *   /PreviewMap/FrameBmp/<FrameBmp>/<page>/icon.jpg          the thumbnail, 100 pixels on its long side
 *   /PreviewMap/FrameBmp/<FrameBmp>/<page>/full.jpg, PreC.jpg, PreM.jpg, PreY.jpg, PreK.jpg   1/20 of the page's dots
 *   /PreviewMap/Screen/<user id>_screen.jpg                  the user's last screen-dot view, as large as its rectangle
 * jobManager.aspx?action=&queueid=&jobid=&id= (JobPages hands these actions here; the job may be in any queue,
 * E_JOB_NOTEXIST when it is in none):
 *   preview[&startpage=]               value=PreviewMap/FrameBmp/<FrameBmp>, the job's url; its preview is open.
 *   refreshpreview                     value=<page count> <1 while the job is processing, else 0>
 *   sepview&pageid=&sepid=<1..4>       success for a page and plate the job has.
 *   screenpreview&pageid=&sepid=&rect=<x y w h>   value=PreviewMap/Screen; the user's view becomes w*h.
 *   replacepageview&originaljobid=&originalpageid=&replacedjobid=&replacedpageid=
 *                                      the original page shows the other job's page from now on;
 *                                      E_JOB_SIZENOTMATCH when the two page sizes differ.
 *   closepreview                       the job's preview is closed.
 */
public class PreviewPages {
	public static final long E_JOB_SIZENOTMATCH = 0xffff0132L;
	public static final String MAP = "PreviewMap";
	private static final Set<String> ACTIONS = Set.of("preview", "refreshpreview", "sepview", "screenpreview",
			"replacepageview", "closepreview");

	/** The open previews, the replaced pages and the screen-dot views. */
	public static class Previews {
		/** The ids of the jobs whose preview is open. */
		public final Set<Long> open = new HashSet<>();
		/** "<job id>/<page>" of a replaced page: the "<job id>/<page>" it shows. */
		public final Map<String, String> replaced = new HashMap<>();
		/** User id: width and height of the user's last screen-dot view. */
		final Map<Long, int[]> screens = new HashMap<>();
	}

	static void register(RipServer s) {
		s.registerFiles(MAP, path -> image(s.state, path));
	}

	/** Whether the request is a preview action of jobManager.aspx. */
	static boolean isPreview(Request req) {
		return ACTIONS.contains(String.valueOf(req.param("action")));
	}

	static String action(ServerState state, Request req) {
		Previews previews = state.previews;
		String action = req.param("action");
		JobPages.Job job = find(state, req.param(action.equals("replacepageview") ? "originaljobid" : "jobid"));
		if (job == null) {
			return RipServer.status(JobPages.E_JOB_NOTEXIST);
		}
		long ok = RipServer.SERVER_VALID_ACTION;
		switch (action) {
		case "preview":
			previews.open.add(job.id);
			return RipServer.status(ok, MAP + "/FrameBmp/" + job.id);
		case "refreshpreview":
			return RipServer.status(ok, job.pages + " " + (job.status == 0 ? 1 : 0));
		case "sepview":
			int sep = Integer.parseInt(req.param("sepid"));
			return RipServer.status(hasPage(job, req.param("pageid")) && sep >= 1 && sep <= 4 ? ok : RipServer.SERVER_INVALID_ACTION);
		case "screenpreview":
			String[] rect = req.param("rect").trim().split("\\s+");
			if (!hasPage(job, req.param("pageid"))) {
				return RipServer.status(RipServer.SERVER_INVALID_ACTION);
			}
			previews.screens.put(req.user.id, new int[] {Integer.parseInt(rect[2]), Integer.parseInt(rect[3])});
			return RipServer.status(ok, MAP + "/Screen");
		case "replacepageview":
			JobPages.Job other = find(state, req.param("replacedjobid"));
			if (other == null) {
				return RipServer.status(JobPages.E_JOB_NOTEXIST);
			}
			if (other.width != job.width || other.height != job.height) {
				return RipServer.status(E_JOB_SIZENOTMATCH);
			}
			if (!hasPage(job, req.param("originalpageid")) || !hasPage(other, req.param("replacedpageid"))) {
				return RipServer.status(RipServer.SERVER_INVALID_ACTION);
			}
			String page = other.id + "/" + Integer.parseInt(req.param("replacedpageid"));
			previews.replaced.put(job.id + "/" + Integer.parseInt(req.param("originalpageid")), previews.replaced.getOrDefault(page, page));
			return RipServer.status(ok);
		default:	// closepreview
			previews.open.remove(job.id);
			return RipServer.status(ok);
		}
	}

	/** The job of that id in any queue, or null. */
	private static JobPages.Job find(ServerState state, String id) {
		for (List<JobPages.Job> queue : state.jobs.queues) {
			for (JobPages.Job job : queue) {
				if (String.valueOf(job.id).equals(id)) {
					return job;
				}
			}
		}
		return null;
	}

	private static boolean hasPage(JobPages.Job job, String page) {
		int number = Integer.parseInt(page);
		return number >= 1 && number <= job.pages;
	}

	/** The image at the path under /PreviewMap/, or null when there is none. */
	private static byte[] image(ServerState state, String path) {
		String[] parts = path.split("/");
		if (parts.length == 2 && parts[0].equals("Screen") && parts[1].endsWith("_screen.jpg")) {
			int[] size = state.previews.screens.get(Long.valueOf(parts[1].substring(0, parts[1].indexOf('_'))));
			return size == null ? null : blank(size[0], size[1]);
		}
		if (parts.length != 4 || !parts[0].equals("FrameBmp")
				|| !Set.of("icon.jpg", "full.jpg", "PreC.jpg", "PreM.jpg", "PreY.jpg", "PreK.jpg").contains(parts[3])) {
			return null;
		}
		JobPages.Job job = find(state, parts[1]);
		if (job == null || !hasPage(job, parts[2])) {
			return null;
		}
		String source = state.previews.replaced.get(job.id + "/" + parts[2]);
		if (source != null && find(state, source.split("/")[0]) != null) {
			job = find(state, source.split("/")[0]);
		}
		float scale = parts[3].equals("icon.jpg") ? 100f / Math.max(job.width, job.height) : 1f / 20;
		return blank(Math.round(job.width * scale), Math.round(job.height * scale));
	}

	/** A white JPEG image of that size, at least one pixel each way. */
	private static byte[] blank(int width, int height) {
		BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
