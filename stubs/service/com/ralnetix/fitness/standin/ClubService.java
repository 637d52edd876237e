/*
 * Stand-in for the fitness club's SOAP web service, which can't be had here: a small working
 * replacement on 127.0.0.1 with in-memory state (members, trainers' slots and bookings, classes
 * with rosters and waiting lists, packages, class series, pending bills, contests ranked from the
 * uploaded distances). Every answer is computed from that state and the request, and comes back as
 * a .NET DataSet (diffgram > DocumentElement > rows). Calls are routed by the body element's name.
 */
package com.ralnetix.fitness.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class ClubService {

    public static class Member {
        public final String id, userName, name, accessCode;
        public String password;
        /** Packages owned: value to text. */
        public final Map<String, String> packages = new LinkedHashMap<>();
        /** Uploaded health data by bucket start: {steps, metres}. */
        public final TreeMap<Long, double[]> health = new TreeMap<>();
        public final List<String[]> bills = new ArrayList<>();

        Member(String id, String userName, String password, String name) {
            this.id = id;
            this.userName = userName;
            this.password = password;
            this.name = name;
            this.accessCode = "AC" + id;
        }
    }

    public static class Slot {
        public final String date, time, trainer;
        public String bookedBy, servicePackage, length, sessionType, notes;

        Slot(String date, String time, String trainer) {
            this.date = date;
            this.time = time;
            this.trainer = trainer;
        }
    }

    public static class ClassItem {
        public final String id, name, description, date, time, endTime, length, instructor;
        public final int capacity;
        public final List<String> packages;
        public final List<String> roster = new ArrayList<>(), waitingList = new ArrayList<>();
        public final Map<String, String> instructions = new HashMap<>();

        ClassItem(String id, String name, String description, String date, String time, String endTime, String length,
                  String instructor, int capacity, String... packages) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.date = date;
            this.time = time;
            this.endTime = endTime;
            this.length = length;
            this.instructor = instructor;
            this.capacity = capacity;
            this.packages = Arrays.asList(packages);
        }
    }

    /** Text and value pairs: PT packages by trainer, their lengths and session types by package. */
    static final Map<String, String[]> TRAINER_PACKAGES = new HashMap<>(), LENGTHS = new HashMap<>(), SESSION_TYPES = new HashMap<>();

    static {
        TRAINER_PACKAGES.put("Mike Ross", new String[]{"Personal Training 10 Pack", "PT10", "Boxing 5 Pack", "BX5", "Nutrition Session", "NU1"});
        TRAINER_PACKAGES.put("Sara Lee", new String[]{"Pilates Private 5", "PP5", "Personal Training 10 Pack", "PT10"});
        LENGTHS.put("PT10", new String[]{"30 Minutes", "30", "60 Minutes", "60"});
        LENGTHS.put("BX5", new String[]{"45 Minutes", "45"});
        LENGTHS.put("NU1", new String[]{"60 Minutes", "60"});
        LENGTHS.put("PP5", new String[]{"55 Minutes", "55"});
        SESSION_TYPES.put("PT10", new String[]{"Single", "S1", "Partner", "P2"});
        SESSION_TYPES.put("BX5", new String[]{"Pad Work", "PW"});
        SESSION_TYPES.put("NU1", new String[]{"Consultation", "CO"});
        SESSION_TYPES.put("PP5", new String[]{"Reformer", "RF"});
        SESSION_TYPES.put("CP10", new String[]{"Group Class", "GC", "Drop-in", "DI"});
        SESSION_TYPES.put("YP5", new String[]{"Yoga Session", "YS"});
    }

    static final String[][] PURCHASES = {
            {"P1", "Class Pass 10", "$120.00", "Ten group classes", "90 Days", "10 Sessions", "1"},
            {"P2", "Personal Training 10 Pack", "$650.00", "Ten one-hour sessions with a trainer", "180 Days", "10 Sessions", "0"},
            {"P3", "Aqua Fit 10", "$90.00", "Ten aqua fitness classes", "60 Days", "10 Sessions", "1"}};
    static final String[][] CLASS_SERIES = {
            {"S1", "Beginner Swim Series", "6 Weeks", "Capacity: 8", "$150.00"},
            {"S2", "Yoga Foundations", "4 Weeks", "Capacity: 12", "$80.00"}};
    /** Value, name, task, days counted back from today. */
    static final String[][] CONTESTS = {{"C1", "Weekly 5K", "Walk 5 km", "7"}, {"C2", "Monthly Marathon", "Walk 42 km", "30"}};

    public final Map<String, Member> members = new LinkedHashMap<>();
    public final List<Slot> slots = new ArrayList<>();
    public final List<ClassItem> classes = new ArrayList<>();
    /** The methods called, in the order they arrive (before they wait for the state's lock). */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public ClubService(int port) throws IOException {
        String day1 = date(1), day2 = date(2);
        Member john = member("1001", "john", "Fitness123", "John Carter");
        john.packages.put("CP10", "Class Pass 10");
        john.packages.put("YP5", "Yoga Pass 5");
        john.bills.add(new String[]{"Monthly Membership", "Monthly", "11/01/2026", "41", "49.99", "TRK-5001", "599.88", "0"});
        john.bills.add(new String[]{"Locker Rental", "Quarterly", "10/15/2026", "58", "15.00", "TRK-5002", "60.00", "0"});
        Member mary = member("1002", "mary", "Mary2024x", "Mary Lane");
        Member alex = member("1003", "alex", "Alex2024x", "Alex Kim");
        alex.packages.put("CP10", "Class Pass 10");
        long day = 86400000L, today = System.currentTimeMillis() / day * day;
        mary.health.put(today - 3 * day, new double[]{5200, 4200});
        mary.health.put(today - 2 * day, new double[]{3900, 3100});
        alex.health.put(today - 10 * day, new double[]{15000, 12000});
        alex.health.put(today - day, new double[]{3300, 2500});
        for (String d : new String[]{day1, day2}) {
            slots.add(new Slot(d, "0900", "Mike Ross"));
            slots.add(new Slot(d, "1400", "Mike Ross"));
            slots.add(new Slot(d, "1030", "Sara Lee"));
            slots.add(new Slot(d, "1700", "Sara Lee"));
        }
        book(slots.get(7), "1001", "PP5", "55", "RF");
        book(slots.get(5), "1002", "PT10", "60", "S1");
        classes.add(new ClassItem("CL1", "Spin Class", "Indoor cycling to music", day1, "0700", "0745", "45", "Mike Ross", 10, "CP10"));
        classes.add(new ClassItem("CL2", "Yoga Flow", "A calm, flowing yoga hour", day1, "1800", "1900", "60", "Sara Lee", 2, "CP10", "YP5"));
        classes.add(new ClassItem("CL3", "HIIT Bootcamp", "High-intensity intervals", day2, "1200", "1245", "45", "Mike Ross", 8, "CP10"));
        classes.add(new ClassItem("CL4", "Aqua Fit", "Low-impact workout in the pool", day2, "1000", "1100", "60", "Sara Lee", 12, "AQ10"));
        classes.get(0).roster.add("1003");
        classes.get(1).roster.addAll(Arrays.asList("1002", "1003"));
        classes.get(2).roster.add("1001");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Club service stand-in at " + new ClubService(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private Member member(String id, String userName, String password, String name) {
        Member member = new Member(id, userName, password, name);
        members.put(id, member);
        return member;
    }

    private static void book(Slot slot, String userId, String servicePackage, String length, String sessionType) {
        slot.bookedBy = userId;
        slot.servicePackage = servicePackage;
        slot.length = length;
        slot.sessionType = sessionType;
    }

    private static String date(int daysAhead) {
        return LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.ofPattern("M/d/yyyy"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element call = firstElement(firstElement(envelope));
            Map<String, String> params = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), ((Element) n).hasAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")
                            ? null : n.getTextContent());
                }
            }
            String method = call.getLocalName();
            String result;
            calls.add(method);
            synchronized (this) {
                result = answer(method, params);
            }
            answer = "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>" + result
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            answer = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String method, Map<String, String> p) throws Exception {
        Member me = members.get(p.get(p.containsKey("CurrentUser") ? "CurrentUser" : "UserId"));
        switch (method) {
            case "ValidateLogin": {
                Member m = byName(p.get("UserName"));
                boolean ok = m != null && m.password.equals(p.get("Password"));
                return table("tblLogin", "isDone", ok ? "Yes" : "No", "errorMessage", ok ? "" : "Invalid username or password.",
                        "UserId", ok ? m.id : "", "AccessCode", ok ? m.accessCode : "");
            }
            case "forgotPassword": {
                Member m = byName(p.get("UserID"));
                return table("tblResetPassword", "isDone", m != null ? "Yes" : "No", "errorMessage", m != null
                        ? "Password reset instructions have been sent to your email." : "No member found with that Email/Username.");
            }
            case "resetPassword": {
                String uid = decode(p.get("UID"));
                String[] parts = decode(p.get("Password")).split(":", 3);
                Member m = members.get(uid);
                String error = m == null || parts.length < 3 || !parts[0].equals(uid) ? "Member not found."
                        : !parts[1].equals(parts[2]) ? "The new password and its confirmation do not match." : null;
                if (error == null) {
                    m.password = parts[2];
                }
                return table("tblResetPassword", "isDone", error == null ? "Yes" : "No",
                        "errorMessage", error == null ? "Your password has been changed." : error);
            }
            case "GetProviderSchedule": {
                List<String[]> rows = new ArrayList<>();
                for (Slot s : slots) {
                    boolean mine = me != null && me.id.equals(s.bookedBy);
                    rows.add(new String[]{"Time", s.date + " 12:00:00 AM", "DateT", s.time, "TrainerId", s.trainer,
                            "LinkData", s.bookedBy == null ? "Book" : mine ? "Cancel" : "NODATA",
                            "CancelText", s.bookedBy == null ? "Open" : mine ? "Booked by you" : "Booked"});
                }
                return dataSet("DocumentElement", "tblProviderSchedule", rows);
            }
            case "GetProgramSchedule": {
                List<String[]> rows = new ArrayList<>();
                for (Slot s : slots) {
                    if (me != null && me.id.equals(s.bookedBy)) {
                        LocalDate d = LocalDate.parse(s.date, DateTimeFormatter.ofPattern("M/d/yyyy"));
                        rows.add(new String[]{"ScheduledDate", s.date, "ScheduleDay", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                                "ScheduledDateTime", s.time, "InstructorId", s.trainer, "Length", s.length + " Min",
                                "SessionTypeDisplay", text(SESSION_TYPES.get(s.servicePackage), s.sessionType), "statusLabel", "Booked"});
                    }
                }
                return dataSet("DocumentElement", "tblProgramSchedule", rows);
            }
            case "GetServicePackageForSchdulePT":
                return pairs("tblServicePackage", TRAINER_PACKAGES.get(p.get("passTid")));
            case "GetTimeLengthForSchdulePT":
                return pairs("tblTimeLength", LENGTHS.get(p.get("trackingNumber")));
            case "GetSessionTypeForSchdulePT":
                return pairs("tblSessionType", SESSION_TYPES.get(p.get("trackingNumber")));
            case "Addapointment": {
                Slot s = slot(p.get("requestedDate"), p.get("requestedTime"), p.get("requestedTid"));
                String[] offered = TRAINER_PACKAGES.get(p.get("requestedTid"));
                String error = me == null || s == null ? "That time is not on the schedule."
                        : s.bookedBy != null ? "That time is already booked."
                        : text(offered, p.get("servicePackage")) == null ? "Please choose a service package of this trainer." : "";
                if (error.isEmpty()) {
                    book(s, me.id, p.get("servicePackage"), p.get("scheduleLength"), p.get("sessionTypes"));
                    s.notes = p.get("notes");
                }
                return table("tblAddApointment", "DisplayError", error);
            }
            case "CancelAppointment": {
                Slot s = slot(p.get("requestedDate"), p.get("requestedTime"), p.get("requestedTid"));
                boolean ok = s != null && me != null && me.id.equals(s.bookedBy);
                if (ok) {
                    s.bookedBy = null;
                }
                return table("tblGuestRegister", "isDone", ok ? "Yes" : "No",
                        "errorMessage", ok ? "Your appointment has been cancelled." : "You have no appointment at that time to cancel.");
            }
            case "GetRegisterClassesList": {
                List<String[]> rows = new ArrayList<>();
                for (ClassItem c : classes) {
                    rows.add(new String[]{"ClassId", c.id, "ClassIdDisplay", c.name, "Description", c.description,
                            "ScheduledDate", c.date + " 12:00:00 AM", "ScheduledTime", c.time, "ScheduledTimeDisplay", clock(c.time),
                            "ScheduledEndTimeDisplay", clock(c.endTime), "Length", c.length, "InstructorId", c.instructor,
                            "ActionLinkData", action(c, me), "ActionTextData", "Capacity: " + c.roster.size() + "/" + c.capacity
                            + (c.waitingList.contains(me.id) ? " - On waiting list" : "")});
                }
                return dataSet("DocumentElement", "tblRegisterClasses", rows);
            }
            case "ServicePackageForRegisterClasses": {
                ClassItem c = classItem(p.get("ClassId"));
                List<String[]> rows = new ArrayList<>();
                for (Map.Entry<String, String> owned : me.packages.entrySet()) {
                    if (c != null && c.packages.contains(owned.getKey())) {
                        rows.add(new String[]{"ServicePackageText", owned.getValue(), "ServicePackageValue", owned.getKey(),
                                "errorMessage", "", "isDone", "true"});
                    }
                }
                if (rows.isEmpty()) {
                    rows.add(new String[]{"ServicePackageText", "", "ServicePackageValue", "",
                            "errorMessage", "You have no package that covers this class.", "isDone", "false"});
                }
                return dataSet("DocumentElement", "tblServicePackage", rows);
            }
            case "SessionTypeByServicePackageForRegisterClasses":
                return pairs("tblSessionType", SESSION_TYPES.get(p.get("ServicePackageValue")), "SessionType");
            case "RegisterClassesMemberAddSchedule": {
                ClassItem c = classItem(p.get("ClassId"));
                String pkg = p.get("ServicePackageValue");
                String message = c == null ? "That class is not on the schedule."
                        : c.roster.contains(me.id) ? "You are already registered for " + c.name + "."
                        : c.roster.size() >= c.capacity ? c.name + " is full."
                        : !me.packages.containsKey(pkg) || !c.packages.contains(pkg) ? "Please choose a package that covers " + c.name + "."
                        : text(SESSION_TYPES.get(pkg), p.get("SessionTypeValue")) == null ? "Please choose a session type." : null;
                if (message == null) {
                    c.roster.add(me.id);
                    c.waitingList.remove(me.id);
                    c.instructions.put(me.id, p.get("SpecialInstructions"));
                    message = "You are registered for " + c.name + ".";
                }
                return table("tblRegisterClassesMemberAddSchedule", "Message", message);
            }
            case "ActionRegisterClassesMemberAddSchedule": {
                ClassItem c = classItem(p.get("ClassId"));
                boolean ok = c != null && "unregister".equalsIgnoreCase(p.get("Action")) && c.roster.remove(me.id);
                return table("tblUnRegisterClassesMemberAddSchedule", "Message", ok ? "You are unregistered from " + c.name + "."
                        : "You are not registered for this class.");
            }
            case "ValidateJoinMailMemberAddSchedule":
            case "JoinMailMemberAddSchedule": {
                ClassItem c = null;
                for (ClassItem each : classes) {
                    if ((each.date + " 12:00:00 AM").equals(p.get("Date")) && each.time.equals(p.get("ScheduledTime"))
                            && each.instructor.equals(p.get("InstructorId"))) {
                        c = each;
                    }
                }
                String error = c == null ? "That class is not on the schedule."
                        : !"join_waiting_list".equals(action(c, me)) ? "You cannot join the waiting list of " + c.name + "." : null;
                if (method.startsWith("Validate")) {
                    return table("tblValidateAddSchedule", "isDone", error == null ? "true" : "false", "errorMessage", error == null ? "" : error);
                }
                if (error == null) {
                    c.waitingList.add(me.id);
                    error = "You are number " + c.waitingList.size() + " on the waiting list for " + c.name + ".";
                }
                return table("tblJoinMailMemberAddSchedule", "Message", error);
            }
            case "GetPurchasePackages":
                return rows("tblPurchasePackages", PURCHASES, null, "Id", "IdDisplay", "PackagePriceDisplay", "Description",
                        "PackageLengthDisplay", "SessionCountDisplay", "IsReadOnly");
            case "GetPurchasePackageById":
                return rows("tblPurchasePackages", PURCHASES, p.get("Id"), "Id", "IdDisplay", "PackagePriceDisplay", "Description",
                        "PackageLengthDisplay", "SessionCountDisplay", "IsReadOnly");
            case "GetProgramClassSeries":
                return rows("tblClassSeries", CLASS_SERIES, null, "itemId", "Title", "ClassSeriesLengthDisplay",
                        "ClassSeriesCapacityDisplay", "ClassSeriesPriceDisplay");
            case "ProgramClassSeriesDetailById":
                return rows("tblClassSeries", CLASS_SERIES, p.get("Id"), "itemId", "Title", "ClassSeriesLengthDisplay",
                        "ClassSeriesCapacityDisplay", "ClassSeriesPriceDisplay");
            case "GetPendingBillPayments":
                return rows("tblPendingBills", me.bills.toArray(new String[0][]), null, "ServiceType", "PaymentFrequency",
                        "PaymentDate", "DaysDelinquent", "AmountDue", "TrackingNumber", "TotalAmount", "Servicemethod");
            case "GetContestsList": {
                List<String[]> rows = new ArrayList<>();
                for (String[] contest : CONTESTS) {
                    rows.add(new String[]{"DisplayText", contest[1], "Value", contest[0]});
                }
                return dataSet("DocumentElement", "tblContests", rows);
            }
            case "GetContestsDetailMain":
            case "GetContestsDetail": {
                String[] contest = CONTESTS[0];
                for (String[] each : CONTESTS) {
                    contest = each[0].equals(p.get("ContestType")) ? each : contest;
                }
                List<String[]> ranking = ranking(Integer.parseInt(contest[3]));
                if (method.equals("GetContestsDetail")) {
                    return dataSet("DataContainer", "tblContestsDetail", ranking);
                }
                String rank = "NODATA", time = "NODATA";
                for (String[] row : ranking) {
                    if (row[3].equals(me.name)) {
                        rank = row[1];
                        time = row[7];
                    }
                }
                return dataSet("DataContainer", "tblContestsDetailMain", Arrays.<String[]>asList(new String[]{
                        "ContestType", contest[2], "UserRank", rank, "UserTime", time}));
            }
            case "AddHealthKitSteps": {
                JSONObject data = new JSONObject(p.get("strData"));
                Member m = members.get(data.optString("uid"));
                if (m == null) {
                    return "<Status>fail: unknown member</Status>";
                }
                save(m, data.optJSONArray("step_data"), "steps_count", 0);
                save(m, data.optJSONArray("distance_data"), "distance", 1);
                return "<Status>Saved</Status><Days>" + m.health.size() + "</Days>";
            }
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private static void save(Member m, JSONArray buckets, String key, int index) throws Exception {
        for (int i = 0; buckets != null && i < buckets.length(); i++) {
            JSONObject bucket = buckets.getJSONObject(i);
            m.health.computeIfAbsent(bucket.getLong("start_time"), k -> new double[2])[index] = bucket.getDouble(key);
        }
    }

    /** Members with distance in the last days, most first: RowNo, UserName, ActivityDistance, TimeTaken. */
    private List<String[]> ranking(int days) {
        long since = System.currentTimeMillis() - days * 86400000L;
        List<Object[]> totals = new ArrayList<>();
        for (Member m : members.values()) {
            double metres = 0;
            int active = 0;
            for (Map.Entry<Long, double[]> bucket : m.health.tailMap(since).entrySet()) {
                metres += bucket.getValue()[1];
                active += bucket.getValue()[1] > 0 ? 1 : 0;
            }
            if (metres > 0) {
                totals.add(new Object[]{m.name, metres, active});
            }
        }
        totals.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        List<String[]> rows = new ArrayList<>();
        for (Object[] t : totals) {
            rows.add(new String[]{"RowNo", String.valueOf(rows.size() + 1), "UserName", (String) t[0],
                    "ActivityDistance", String.format(Locale.US, "%.2f km", (Double) t[1] / 1000), "TimeTaken", t[2] + ((Integer) t[2] == 1 ? " day" : " days")});
        }
        return rows;
    }

    private String action(ClassItem c, Member me) {
        boolean covered = false;
        for (String pkg : c.packages) {
            covered |= me.packages.containsKey(pkg);
        }
        return c.roster.contains(me.id) ? "unregister" : c.waitingList.contains(me.id) ? "NODATA" : !covered ? "Buy_A_Service"
                : c.roster.size() >= c.capacity ? "join_waiting_list" : "register";
    }

    private Member byName(String name) {
        for (Member m : members.values()) {
            if (m.userName.equalsIgnoreCase(name == null ? "" : name.trim())) {
                return m;
            }
        }
        return null;
    }

    private Slot slot(String date, String time, String trainer) {
        for (Slot s : slots) {
            if (s.date.equals(date) && s.time.equals(time) && s.trainer.equals(trainer)) {
                return s;
            }
        }
        return null;
    }

    private ClassItem classItem(String id) {
        for (ClassItem c : classes) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static String decode(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64 == null ? "" : base64), StandardCharsets.UTF_8);
    }

    /** The text paired with a value in a text, value list, or null. */
    private static String text(String[] pairs, String value) {
        for (int i = 0; pairs != null && i < pairs.length; i += 2) {
            if (pairs[i + 1].equals(value)) {
                return pairs[i];
            }
        }
        return null;
    }

    /** HHMM as a 12-hour clock, "1845" as "6:45 PM". */
    private static String clock(String time) {
        int hour = Integer.parseInt(time.substring(0, 2));
        return (hour % 12 == 0 ? 12 : hour % 12) + ":" + time.substring(2) + (hour < 12 ? " AM" : " PM");
    }

    private static String pairs(String table, String[] pairs) {
        return pairs(table, pairs, "ServicePackage");
    }

    private static String pairs(String table, String[] pairs, String prefix) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; pairs != null && i < pairs.length; i += 2) {
            rows.add(new String[]{prefix + "Text", pairs[i], prefix + "Value", pairs[i + 1]});
        }
        return dataSet("DocumentElement", table, rows);
    }

    private static String rows(String table, String[][] data, String id, String... names) {
        List<String[]> rows = new ArrayList<>();
        for (String[] values : data) {
            if (id == null || values[0].equals(id)) {
                String[] row = new String[names.length * 2];
                for (int i = 0; i < names.length; i++) {
                    row[2 * i] = names[i];
                    row[2 * i + 1] = values[i];
                }
                rows.add(row);
            }
        }
        return dataSet("DocumentElement", table, rows);
    }

    private static String table(String table, String... row) {
        return dataSet("DocumentElement", table, Arrays.<String[]>asList(row));
    }

    /** A .NET DataSet's diffgram; with no rows it is empty. */
    private static String dataSet(String name, String table, List<String[]> rows) {
        // A .NET web service returning a DataSet writes an inline xs:schema element ahead of the
        // diffgram; this stub sends the diffgram alone, so it is the first child of the result
        // element.
        StringBuilder xml = new StringBuilder("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
                + " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
        if (!rows.isEmpty()) {
            xml.append('<').append(name).append(" xmlns=\"\">");
            for (int r = 0; r < rows.size(); r++) {
                xml.append('<').append(table).append(" diffgr:id=\"").append(table).append(r + 1)
                        .append("\" msdata:rowOrder=\"").append(r).append("\">");
                String[] row = rows.get(r);
                for (int i = 0; i < row.length; i += 2) {
                    xml.append('<').append(row[i]).append('>').append(escape(row[i + 1])).append("</").append(row[i]).append('>');
                }
                xml.append("</").append(table).append('>');
            }
            xml.append("</").append(name).append('>');
        }
        return xml.append("</diffgr:diffgram>").toString();
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("No element inside " + parent.getLocalName());
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
