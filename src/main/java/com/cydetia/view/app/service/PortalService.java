/*
 * Serves a portal page as a local file that the web view can load. loadHomePage runs off the main
 * thread through BaseService.execute. It can answer with the file on disk straight away. Otherwise
 * it fetches the community's portal JSON, keeps its menus and theme, checks whether the person's
 * member status changed, unpacks the source zip when its version changed, and downloads the page
 * when its version changed. The response code tells the screen which of these happened, and the
 * data is always the page path.
 */
package com.cydetia.view.app.service;

import android.content.Context;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.app.ui.AppBaseFragment;
import com.cydetia.view.main.model.Response;
import com.cydetia.view.main.service.BaseService;
import com.cydetia.view.main.util.PresetMenuCacheUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.DJFileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps a community's portal pages in the person's portal folder, in step with the server.
 */
public class PortalService extends BaseService {

    public PortalService(Context context) {
        super(context);
    }

    /**
     * Answers the path of the page file: content names the page, portal.html when null. On the way
     * it keeps the community's menus and theme, the person's status and the portal's source files.
     */
    public void loadHomePage(final String cID, final boolean loadCache, final String content, DataCallbackHandler<Void, Integer, Response<String>> handler) {
        final String pID = DJCacheUtil.readPersonID();
        final String page = content == null ? "portal.html" : content;
        final File folder = new File(DJFileUtil.getPortalFolder(), pID);
        final File file = new File(folder, pID + "_" + cID + page);
        // Example: pID p1, cID c2 and a null content give folder p1, file p1_c2portal.html and key
        // p1_c2htmlVersion; content news.html gives p1_c2news.html and key
        // p1_c2htmlVersionnews.html.
        final String versionKey = pID + "_" + cID + "htmlVersion" + (content == null ? "" : page);
        execute(handler, new Request<Response<String>>() {
            @Override
            public Response<String> run(Progress progress) throws Exception {
                String path = file.getAbsolutePath();
                // With loadCache, any copy on disk is answered without going to the network,
                // however old it is.
                if (loadCache && file.exists())
                    return new Response<>(AppBaseFragment.RESPONSE_CODE_SUCCESS, path);
                JSONObject portal = readJson("portal/" + cID + ".json");
                // The menus and theme are kept before any early return, so they refresh even when
                // the status check or a missing page ends the call.
                PresetMenuCacheUtil.keep(cID, portal.getJSONArray("menus"));
                ThemeEngine.getInstance().keep(cID, portal.getJSONObject("theme"));

                // Member 0, visitor 1. The first status is kept at once; a change is only
                // answered, and the screen keeps it once the person has seen it.
                JSONArray members = portal.getJSONArray("members");
                // Any match in members makes the person a member; the loop does not break early,
                // but the result is the same.
                int status = 1;
                for (int i = 0; i < members.length(); i++) {
                    if (members.getString(i).equals(pID))
                        status = 0;
                }
                String statusKey = "CStatus_" + cID + pID;
                // -1 means no status has been kept yet, because a real status is only 0 or 1.
                int keptStatus = CacheAppData.readInt(context, statusKey, -1);
                if (keptStatus == -1) {
                    DJCacheUtil.keepInt(context, statusKey, status);
                } else if (keptStatus != status) {
                    // This answer comes before the source and the page are fetched, so the file at
                    // path may be missing or out of date.
                    return new Response<>(status == 0 ? AppBaseFragment.RESPONSE_CODE_TO_MEMBER : AppBaseFragment.RESPONSE_CODE_TO_VISITOR, path);
                }

                String sourceVersion = portal.getString("sourceVersion");
                File success = new File(folder, "success");
                // The source is shared by all of this person's communities in one folder. It is
                // unpacked again when its version differs from the kept one or the success marker
                // is missing, so an unpack that stopped partway is redone on the next call.
                if (!sourceVersion.equals(CacheAppData.read(context, pID + "_sourceVersion")) || !success.exists()) {
                    folder.mkdirs();
                    ByteArrayOutputStream source = new ByteArrayOutputStream();
                    // The whole zip is buffered in memory and progress is published while it
                    // downloads; unzipping publishes nothing.
                    read("portal/source.zip", source, progress);
                    ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(source.toByteArray()));
                    // Entry names are resolved against the folder, so nested names recreate the
                    // archive's tree.
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        File entryFile = new File(folder, entry.getName());
                        if (entry.isDirectory()) {
                            entryFile.mkdirs();
                        } else {
                            // Parents are made for file entries too, because an archive can list a
                            // file without listing its directory first.
                            entryFile.getParentFile().mkdirs();
                            OutputStream out = new FileOutputStream(entryFile);
                            // With length 0 and no progress, copy reads until the current entry
                            // ends, because ZipInputStream signals end of stream for each entry.
                            copy(zip, out, 0, null);
                            out.close();
                        }
                    }
                    // The marker and then the version are written only after every entry has been
                    // written, so together they show a finished unpack.
                    success.createNewFile();
                    CacheAppData.keep(context, pID + "_sourceVersion", sourceVersion);
                }

                JSONObject pages = portal.getJSONObject("pages");
                // A page that is not in the portal's list gives FAILED, not an error.
                if (!pages.has(page))
                    return new Response<>(AppBaseFragment.RESPONSE_CODE_FAILED, path);
                String version = pages.getString(page);
                // SUCCESS needs both the same kept version and the file on disk; otherwise the
                // page is downloaded again.
                if (version.equals(DJCacheUtil.read(versionKey)) && file.exists())
                    return new Response<>(AppBaseFragment.RESPONSE_CODE_SUCCESS, path);
                // FileOutputStream truncates the old page. If read throws, the exception reaches
                // onError and the version key stays old, so the next call fetches the page again.
                OutputStream out = new FileOutputStream(file);
                try {
                    read("portal/" + cID + "/" + page, out, null);
                } finally {
                    out.close();
                }
                // The version is kept only after the file has closed; NEED_UPDATE tells the screen
                // that the file has just changed.
                DJCacheUtil.keep(versionKey, version);
                return new Response<>(AppBaseFragment.RESPONSE_CODE_NEED_UPDATE, path);
            }
        });
    }
}
