-- Stand-in for the conference data that the app downloads: a few events (two with presentations),
-- their speakers, tracks and a venue. The start runs it through the app's own Database.
-- Times are epoch seconds, shown in the machine's time zone (UTC here).
INSERT INTO Events (_id, objectId, eventId, title, location, eventDate, startTime, endTime, length, description, sortOrder, allowSessionQA, additional1, parentEventId, audioUrl, qmActive) VALUES
 (1, 'obj-1', 'E1', 'Opening Plenary', 'Hall A', '2014-11-16', 1416128400, 1416133800, 90, '<p>Welcome to the meeting, with the year''s <b>main findings</b>.</p>', 1, 1, 'Plenary', '', 'http://localhost/audio/opening-plenary.mp3', 1),
 (2, 'obj-2', 'E2', 'Heart Failure Update', 'Room 201', '2014-11-16', 1416135600, 1416139200, 60, '<p>New trials in heart failure.</p>', 2, 0, 'Clinical', '', '', 1),
 (3, 'obj-3', 'E3', 'Poster Session', 'Exhibit Hall', '2014-11-17', 1416232800, 1416240000, 120, '', 3, 0, 'Clinical', '', '', 1),
 (4, 'obj-4', 'P1', 'Keynote: Ten Years of Prevention', 'Hall A', '2014-11-16', 1416128400, 1416131100, 45, '<p>The keynote.</p>', 1, 1, '', 'obj-1', '', 1),
 (5, 'obj-5', 'P2', 'Awards', 'Hall A', '2014-11-16', 1416131100, 1416133800, 45, '', 2, 0, '', 'obj-1', '', 1),
 (6, 'obj-6', 'P3', 'Trial Results', 'Room 201', '2014-11-16', 1416135600, 1416137400, 30, '<p>Results.</p>', 1, 0, '', 'obj-2', '', 1),
 (7, 'obj-7', 'P4', 'Withdrawn Talk', 'Room 201', '2014-11-16', 1416137400, 1416139200, 30, '', 2, 0, '', 'obj-2', '', 0);
INSERT INTO Speakers (_id, speakerId, firstName, lastName, qmActive) VALUES
 (1, 'S1', 'Jane', 'Doe', 1),
 (2, 'S2', 'John', 'Smith', 1),
 (3, 'S3', 'Ann', 'Lee', 1);
INSERT INTO EventSpeakerLinks (eventId, speakerId) VALUES ('E1', 'S1'), ('E1', 'S2'), ('P1', 'S1'), ('E2', 'S3'), ('P3', 'S3');
INSERT INTO EventTrackLinks (eventId, trackId) VALUES ('E1', 'T1'), ('E2', 'T2'), ('E3', 'T2');
INSERT INTO Venues (_id, venueId, name) VALUES (1, 'V1', 'Convention Center');
INSERT INTO Landmarks (tableId, tableReference, venueId, qmActive) VALUES ('E1', 'Events', 'V1', 1);
