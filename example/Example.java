/*
 * A short example of the SDK: signs and sends four requests to the base URL given as the argument,
 * e.g. the stand-in server stubs/EchoServer.java, and prints what comes back.
 */
import com.alibaba.fastjson.JSONObject;
import com.bravobex.open.sdk.OpenClient;
import com.bravobex.open.sdk.model.CloseableResponse;
import com.bravobex.open.sdk.model.MultiFile;
import com.bravobex.open.sdk.model.MultiFileHttpForm;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Example {

    public static void main(String[] args) {
        String baseUrl = args.length > 0 ? args[0] : "http://127.0.0.1:8080/";
        // This one client is reused for all four requests below.
        OpenClient client = new OpenClient("demo-app-key", "demo-secret");

        System.out.println("== signed GET\n" + client.sendHttpGet(baseUrl + "orders?page=1"));

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", "A-1001");
        params.put("note", "季度报告");
        System.out.println("== signed form POST\n" + client.sendHttpPost(baseUrl + "orders", params));

        JSONObject payload = new JSONObject();
        payload.put("orderNo", "A-1001");
        System.out.println("== POST with the signature in the body\n"
                + client.sendHttpPostWithBodyAuth(baseUrl + "orders/query", payload));

        // Each MultiFile pairs a part filename with its content, here the UTF-8 bytes of a short
        // text.
        List<MultiFile> files = Arrays.asList(
                new MultiFile("a.txt", "first file".getBytes(StandardCharsets.UTF_8)),
                new MultiFile("b.txt", "second file".getBytes(StandardCharsets.UTF_8)));
        Map<String, String> fields = new HashMap<>();
        fields.put("note", "季度报告");
        // This overload returns a CloseableResponse instead of printable text, so its HTTP status
        // check and body are read separately on the next line.
        CloseableResponse response = client.sendHttpPost(new MultiFileHttpForm(baseUrl + "files", files, fields));
        System.out.println("== multipart upload, httpSuccess=" + response.httpSuccess() + "\n" + response.toStr());
    }
}
