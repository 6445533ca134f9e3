/*
 * Part of the stand-in for the app's server: file uploads. The files are kept and served back; the
 * reply's data is the URL, or the URLs joined with ';' as the app splits them.
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;
import standin.StandInServer.Upload;

import java.util.Map;

final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(StandInServer server) {
        Route upload = new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                if (call.uploads.isEmpty()) throw new Refusal("没有文件");
                StringBuilder urls = new StringBuilder();
                for (Upload upload : call.uploads) {
                    if (urls.length() > 0) urls.append(';');
                    urls.append(call.server.saveFile(upload.fileName, upload.data));
                }
                return Reply.ok(urls.toString());
            }
        };
        server.on("public_service/fileUpload", upload);
        server.on("public_service/fileUploadAll", upload);
    }
}
