-- Nodes, a route and its origin-destination mapping that the vehicle jobs read and no endpoint writes.
-- Run after the tables are made; rows that exist already are left as they are.
INSERT IGNORE INTO node (id, created_timestamp, updated_timestamp, is_active, record_version_number, code, name, city, state, state_code, pincode, latitude, longitude) VALUES
  (1, 0, 0, 1, 0, 'DEL', 'Delhi hub', 'Delhi', 'Delhi', '07', 110037, 28.5562, 77.1000),
  (2, 0, 0, 1, 0, 'JAI', 'Jaipur hub', 'Jaipur', 'Rajasthan', '08', 302001, 26.9124, 75.7873),
  (3, 0, 0, 1, 0, 'AMD', 'Ahmedabad hub', 'Ahmedabad', 'Gujarat', '24', 380001, 23.0225, 72.5714),
  (4, 0, 0, 1, 0, 'BLR', 'Bengaluru hub', 'Bengaluru', 'Karnataka', '29', 560001, 12.9716, 77.5946);
INSERT IGNORE INTO route_details (id, created_timestamp, updated_timestamp, is_active, record_version_number, origin_node_id, destination_node_id, tat, distance) VALUES
  (1, 0, 0, 1, 0, 1, 4, 172800000, 2150.0),
  (2, 0, 0, 1, 0, 1, 2, 21600000, 280.0),
  (3, 0, 0, 1, 0, 2, 3, 43200000, 660.0);
INSERT IGNORE INTO origin_destination_mapping (id, created_timestamp, updated_timestamp, is_active, record_version_number, origin_node_id, destination_node_id, route, relay_ps) VALUES
  (1, 0, 0, 1, 0, 1, 4, 'DEL-JAI-AMD-BLR', 'DEL-JAI,JAI-AMD'),
  (2, 0, 0, 1, 0, 1, 2, 'DEL-JAI', 'DEL-JAI'),
  (3, 0, 0, 1, 0, 2, 3, 'JAI-AMD', 'JAI-AMD');
