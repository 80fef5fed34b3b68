// School servers' stand-in (see Backend): the library books issued to a student in a session.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;
import static backend.Backend.row;
import static backend.Backend.where;

class Library {

    static void register() {
        route("getLibraryData", Library::issuedBooks);
    }

    static Object issuedBooks(Backend.Req req) {
        // the app writes the parameter's name twice (getLibraryData?fromYear=fromYear=2026&sid=...)
        String fromYear = req.get("fromYear");
        fromYear = fromYear.substring(fromYear.lastIndexOf('=') + 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> book : where("libraryIssues", "sid", req.get("sid"))) {
            if (fromYear.equals(book.get("fromYear"))) {
                rows.add(row("issue_date", book.get("issue_date"), "return_day", book.get("return_day"),
                        "return_date", book.get("return_date"), "actual_return_date", book.get("actual_return_date"),
                        "actual_return_day", book.get("actual_return_day"), "fine_amt", book.get("fine_amt"),
                        "status", book.get("status"), "returned_status", book.get("returned_status"),
                        "book_title", book.get("book_title"), "author", book.get("author"),
                        "book_code", book.get("book_code")));
            }
        }
        return rows;
    }
}
